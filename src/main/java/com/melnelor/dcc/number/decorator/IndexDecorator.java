/*
 * Replaces every %IX in the rule with the caller's index text, or removes it when the index is
 * null.
 */
package com.melnelor.dcc.number.decorator;

/**
 * 序号段：%IX，得到调用方给出的序号文本
 */
public class IndexDecorator extends AbstractNumberRuleDecorator {

	private String index;

	public IndexDecorator() {
	}

	public IndexDecorator(String index) {
		this.index = index;
	}

	@Override
	public String getRegex() {
		return "%IX";
	}

	@Override
	protected String getSegmentValue() {
		return index == null ? "" : index;
	}
}
