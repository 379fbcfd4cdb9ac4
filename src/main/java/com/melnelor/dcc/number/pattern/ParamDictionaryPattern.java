/*
 * Snapshot of a parameter dictionary segment that keeps the dictionary name exactly as the
 * ParamDictionaryDecorator reports it, alongside the inherited regex and rule.
 */
package com.melnelor.dcc.number.pattern;

import com.melnelor.dcc.number.decorator.ParamDictionaryDecorator;
import com.melnelor.dcc.number.interfaces.NumberRuleDecorator;

/**
 * 参数数据字典段 - 名称
 * 
 * @see com.melnelor.dcc.number.decorator.ParamDictionaryDecorator 参数数据字典装饰
 * 
 */
public class ParamDictionaryPattern extends AbstractNumberPattern {

	private static final long serialVersionUID = -8403863885977150337L;

	private String dictionaryName;

	public ParamDictionaryPattern() {
	}

	/**
	 * Same as the no-argument constructor followed by reset.
	 */
	public ParamDictionaryPattern(ParamDictionaryDecorator pdd) {
		this();
		this.reset(pdd);
	}

	@Override
	public void reset(NumberRuleDecorator nrd) {
		// Only a ParamDictionaryDecorator is read; anything else, null included, changes no field.
		if (nrd instanceof ParamDictionaryDecorator) {
			ParamDictionaryDecorator pdd = (ParamDictionaryDecorator) nrd;
			this.regex = pdd.getRegex();
			this.rule = pdd.getCurrentRuleDefine();
			this.dictionaryName = pdd.getDicInfo();
		}
	}

	public String getDictionaryName() {
		return dictionaryName;
	}

	public void setDictionaryName(String dictionaryName) {
		this.dictionaryName = dictionaryName;
	}

}
