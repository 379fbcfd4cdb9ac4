/*
 * Snapshot of an index segment that holds only the inherited regex and rule, copied from an
 * IndexDecorator.
 */
package com.melnelor.dcc.number.pattern;

import com.melnelor.dcc.number.decorator.IndexDecorator;
import com.melnelor.dcc.number.interfaces.NumberRuleDecorator;

/**
 * @see com.melnelor.dcc.number.decorator.IndexDecorator
 * 
 */
public class IndexPattern extends AbstractNumberPattern {
	private static final long serialVersionUID = 8815757719176106024L;

	public IndexPattern() {
	}

	public IndexPattern(IndexDecorator id) {
		this();
		this.reset(id);
	}

	@Override
	public void reset(NumberRuleDecorator nrd) {
		// Null or any other decorator type is ignored without error.
		if (nrd instanceof IndexDecorator) {
			IndexDecorator id = (IndexDecorator) nrd;
			this.regex = id.getRegex();
			this.rule = id.getCurrentRuleDefine();
		}
	}
}
