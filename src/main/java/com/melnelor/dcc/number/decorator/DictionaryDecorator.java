/*
 * Dictionary segment looked up by name; its single group holds the dictionary text.
 */
package com.melnelor.dcc.number.decorator;

/**
 * 数据字典段 - 名称：%DC[字典名称]
 */
public class DictionaryDecorator extends AbstractDictionaryDecorator {

	public DictionaryDecorator() {
		super(false);
	}

	@Override
	public String getRegex() {
		return "%DC\\[([^\\]]+)\\]";
	}
}
