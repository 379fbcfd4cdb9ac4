/*
 * Snapshot of a dictionary segment keyed by dictionary name, copied from a DictionaryDecorator.
 * Unlike Dictionary4IdPattern, the dictionary info is kept as text with no conversion.
 */
package com.melnelor.dcc.number.pattern;

import com.melnelor.dcc.number.decorator.DictionaryDecorator;
import com.melnelor.dcc.number.interfaces.NumberRuleDecorator;

/**
 * 数据字典段 - 名称
 * 
 * @see com.melnelor.dcc.number.decorator.DictionaryDecorator
 * 
 */
public class DictionaryPattern extends AbstractNumberPattern {
	private static final long serialVersionUID = -679888983374196278L;

	private String dictionaryName;

	public DictionaryPattern() {
	}

	public DictionaryPattern(DictionaryDecorator dd) {
		this();
		this.reset(dd);
	}

	@Override
	public void reset(NumberRuleDecorator nrd) {
		// Only a DictionaryDecorator is read; null or any other decorator leaves regex, rule and
		// dictionaryName as they were.
		if (nrd instanceof DictionaryDecorator) {
			DictionaryDecorator dd = (DictionaryDecorator) nrd;
			this.regex = dd.getRegex();
			this.rule = dd.getCurrentRuleDefine();
			this.dictionaryName = dd.getDicInfo();
		}
	}

	/**
	 * 数据字典标识(名称)
	 */
	public String getDictionaryName() {
		return this.dictionaryName;
	}

	public void setDictionaryName(String dictionaryName) {
		this.dictionaryName = dictionaryName;
	}
}
