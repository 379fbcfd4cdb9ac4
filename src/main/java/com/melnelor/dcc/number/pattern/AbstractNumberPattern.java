/*
 * Holds the state that every rule-segment pattern shares: a regex, the segment text and a sort
 * number. The type name comes from the runtime class. Subclasses are built from a decorator and
 * fill rule with just the matched segment, for example %CT[1001][5][N] out of A-%CT[1001][5][N].
 */
package com.melnelor.dcc.number.pattern;

import com.melnelor.dcc.number.interfaces.NumberPattern;

/**
 * 规则模式的公共部分：规则段的正则表达式、规则段文本和次序号
 */
public abstract class AbstractNumberPattern implements NumberPattern {

	private static final long serialVersionUID = 2939546745264283707L;

	/**
	 * regex and rule are protected so that subclass constructors can set them directly, while
	 * sortNo is reached only through its accessors.
	 */
	protected String regex;

	protected String rule;

	private Integer sortNo;

	/**
	 * 规则模式类型即模式类的简单类名，如 CounterPattern
	 */
	@Override
	public String getType() {
		// Renaming a pattern subclass changes this value, because it is taken from the class
		// itself.
		return getClass().getSimpleName();
	}

	@Override
	public String getRegex() {
		return regex;
	}

	@Override
	public void setRegex(String regex) {
		this.regex = regex;
	}

	@Override
	public String getRule() {
		return rule;
	}

	@Override
	public void setRule(String rule) {
		this.rule = rule;
	}

	@Override
	public Integer getSortNo() {
		return sortNo;
	}

	@Override
	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}
}
