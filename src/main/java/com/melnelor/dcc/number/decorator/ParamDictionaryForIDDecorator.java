/*
 * Parameter dictionary segment whose bracket text is parsed as a dictionary ID.
 */
package com.melnelor.dcc.number.decorator;

/**
 * 参数数据字典段 - ID：%PDI[字典ID]
 */
public class ParamDictionaryForIDDecorator extends AbstractDictionaryDecorator {

	public ParamDictionaryForIDDecorator() {
		super(true);
	}

	@Override
	public String getRegex() {
		return "%PDI\\[([^\\]]+)\\]";
	}
}
