/*
 * Gives the inherited dictionary decorator its %DCI[...] pattern.
 */
package com.melnelor.dcc.number.decorator;

/**
 * 数据字典段 - ID：%DCI[字典ID]
 */
public class DictionaryForIDDecorator extends AbstractDictionaryDecorator {

	public DictionaryForIDDecorator() {
		super(true);
	}

	@Override
	public String getRegex() {
		// %DCI[7] captures 7; empty brackets don't match.
		return "%DCI\\[([^\\]]+)\\]";
	}
}
