/*
 * The groups are the attribute ID and the dictionary ID; the engine records these segments as
 * plain parameters, not outParameter.
 */
package com.melnelor.dcc.number.decorator;

/**
 * 外部参数段（基于数据模板）- ID：%OPI[属性ID][字典ID]
 */
public class OutParameterForIDDecorator extends AbstractDictionaryDecorator {

	public OutParameterForIDDecorator() {
		super(true);
	}

	@Override
	public String getRegex() {
		return "%OPI\\[([^\\]]+)\\]\\[([^\\]]+)\\]";
	}
}
