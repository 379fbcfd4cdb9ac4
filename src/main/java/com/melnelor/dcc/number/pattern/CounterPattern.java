/*
 * Serializable snapshot of a counter segment's settings, filled by reset from a CounterDecorator.
 * Besides the inherited regex and rule, it keeps the counter width, the zero-fill flag and the
 * counter number as an Integer. The decorator-taking constructor is just the empty constructor
 * followed by reset.
 */
package com.melnelor.dcc.number.pattern;

import com.melnelor.bdf.util.format.Parse;
import com.melnelor.dcc.number.decorator.CounterDecorator;
import com.melnelor.dcc.number.interfaces.NumberRuleDecorator;

/**
 * @see com.melnelor.dcc.number.decorator.CounterDecorator
 * 
 */
public class CounterPattern extends AbstractNumberPattern {
	private static final long serialVersionUID = -892327284774454137L;
	/**
	 * 是否补零
	 * 
	 * @see com.melnelor.dcc.number.decorator.CounterDecorator#isFill()
	 */
	private boolean fill = true;

	/**
	 * Counter width as the decorator reports it; null until reset or setLength assigns it.
	 */
	private Integer length;

	/**
	 * 计数器编号
	 * 
	 * @see com.melnelor.dcc.number.decorator.CounterDecorator#getCounterNo()
	 */
	private Integer counterno;

	public CounterPattern() {
	}

	/**
	 * this() runs first, so fill's default of true is in place before reset; a null or mismatched
	 * decorator leaves every field at that default.
	 */
	public CounterPattern(CounterDecorator cd) {
		this();
		this.reset(cd);
	}

	@Override
	public void reset(NumberRuleDecorator nrd) {
		// Null and decorators of any other type fail this check, so the pattern is left unchanged
		// without error.
		if (nrd instanceof CounterDecorator) {
			CounterDecorator cd = (CounterDecorator) nrd;
			this.regex = cd.getRegex();
			this.rule = cd.getCurrentRuleDefine();
			this.length = cd.getCounterLength();
			this.fill = cd.isFill();
			// The counter number arrives as text and is converted by Parse.getInteger, with -1
			// passed as its second argument.
			this.counterno = Parse.getInteger(cd.getCounterNo(), -1);
		}
	}

	public boolean isFill() {
		return this.fill;
	}

	public void setFill(boolean fill) {
		this.fill = fill;
	}

	public Integer getLength() {
		return length;
	}

	public void setLength(Integer length) {
		this.length = length;
	}

	public Integer getCounterno() {
		return counterno;
	}

	public void setCounterno(Integer counterno) {
		this.counterno = counterno;
	}
}
