/*
 * Parameter dictionary segment looked up by name; %PDI segments do not match this pattern.
 */
package com.melnelor.dcc.number.decorator;

/**
 * 参数数据字典段 - 名称：%PD[字典名称]
 */
public class ParamDictionaryDecorator extends AbstractDictionaryDecorator {

	public ParamDictionaryDecorator() {
		super(false);
	}

	@Override
	public String getRegex() {
		return "%PD\\[([^\\]]+)\\]";
	}
}
