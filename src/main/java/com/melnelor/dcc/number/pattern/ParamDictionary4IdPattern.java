/*
 * Snapshot of a parameter dictionary segment that stores the dictionary as a numeric id, parsed
 * from the text a ParamDictionaryForIDDecorator reports.
 */
package com.melnelor.dcc.number.pattern;

import com.melnelor.bdf.util.format.Parse;
import com.melnelor.dcc.number.decorator.ParamDictionaryForIDDecorator;
import com.melnelor.dcc.number.interfaces.NumberRuleDecorator;

/**
 * 参数数据字典段 - ID
 * 
 * @see com.melnelor.dcc.number.decorator.ParamDictionaryForIDDecorator 参数数据字典装饰
 * 
 */
public class ParamDictionary4IdPattern extends AbstractNumberPattern {

	private static final long serialVersionUID = 5514549509766176692L;

	private Integer dictionaryId;

	public ParamDictionary4IdPattern() {
	}

	public ParamDictionary4IdPattern(ParamDictionaryForIDDecorator pdd) {
		this();
		this.reset(pdd);
	}

	@Override
	public void reset(NumberRuleDecorator nrd) {
		// Null and other decorator types leave the pattern untouched.
		if (nrd instanceof ParamDictionaryForIDDecorator) {
			ParamDictionaryForIDDecorator pdd = (ParamDictionaryForIDDecorator) nrd;
			this.regex = pdd.getRegex();
			this.rule = pdd.getCurrentRuleDefine();
			// Conversion goes through Parse.getInteger with -1 as its second argument; regex and
			// rule are copied first.
			this.dictionaryId = Parse.getInteger(pdd.getDicInfo(), -1);
		}
	}

	public Integer getDictionaryId() {
		return dictionaryId;
	}

	public void setDictionaryId(Integer dictionaryId) {
		this.dictionaryId = dictionaryId;
	}

}
