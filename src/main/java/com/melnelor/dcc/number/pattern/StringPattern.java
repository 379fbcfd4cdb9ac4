/*
 * Pattern for a constant segment, built from its rule text alone; regex is never assigned here.
 */
package com.melnelor.dcc.number.pattern;

import com.melnelor.dcc.number.interfaces.NumberRuleDecorator;

/**
 * 常量段
 */
public class StringPattern extends AbstractNumberPattern {

	private static final long serialVersionUID = -6280080593448138520L;

	public StringPattern() {
	}

	public StringPattern(String rule) {
		this();
		this.rule = rule;
	}

	/**
	 * No-op for every decorator, null included, so only the constructor or setRule changes the
	 * rule.
	 */
	@Override
	public void reset(NumberRuleDecorator nrd) {
	}
}
