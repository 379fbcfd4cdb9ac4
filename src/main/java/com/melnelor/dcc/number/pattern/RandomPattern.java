/*
 * Snapshot of a random segment copied from a RandomDecorator: the inherited regex and rule plus
 * the length of the random part.
 */
package com.melnelor.dcc.number.pattern;

import com.melnelor.dcc.number.decorator.RandomDecorator;
import com.melnelor.dcc.number.interfaces.NumberRuleDecorator;

/**
 * 随机段（基于随机数生成）
 * 
 * @see com.melnelor.dcc.number.decorator.RandomDecorator
 * 
 */
public class RandomPattern extends AbstractNumberPattern {

	private static final long serialVersionUID = -5809279949407830040L;

	/**
	 * Primitive int, so it reads 0 rather than null until reset or setLength assigns it.
	 */
	private int length;

	public RandomPattern() {
	}

	public RandomPattern(RandomDecorator rd) {
		this();
		this.reset(rd);
	}

	@Override
	public void reset(NumberRuleDecorator nrd) {
		// Other decorators and null are ignored.
		if (nrd instanceof RandomDecorator) {
			RandomDecorator rd = (RandomDecorator) nrd;
			this.regex = rd.getRegex();
			this.rule = rd.getCurrentRuleDefine();
			this.length = rd.getLength();
		}
	}

	public int getLength() {
		return this.length;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
