/*
 * Snapshot of a parameter counter segment copied from a ParamCounterDecorator: regex, rule,
 * counter width and zero-fill flag. It mirrors CounterPattern, except that no counter number is
 * kept.
 */
package com.melnelor.dcc.number.pattern;

import com.melnelor.dcc.number.decorator.ParamCounterDecorator;
import com.melnelor.dcc.number.interfaces.NumberRuleDecorator;

/**
 * 参数计数器段(基于参数计数器)
 * 
 * @see com.melnelor.dcc.number.decorator.ParamCounterDecorator 参数计数器装饰
 * 
 */
public class ParamCounterPattern extends AbstractNumberPattern {

	private static final long serialVersionUID = 4668123991381123453L;

	/**
	 * 是否补零
	 * 
	 * @see com.melnelor.dcc.number.decorator.ParamCounterDecorator#isFill()
	 */
	private boolean fill = true;

	/**
	 * Counter width; null until reset or setLength assigns it.
	 */
	private Integer length;

	public ParamCounterPattern() {
	}

	/**
	 * this() runs first, so fill defaults to true; reset then overwrites it only when given a
	 * ParamCounterDecorator.
	 */
	public ParamCounterPattern(ParamCounterDecorator pdd) {
		this();
		this.reset(pdd);
	}

	@Override
	public void reset(NumberRuleDecorator nrd) {
		if (nrd instanceof ParamCounterDecorator) {
			ParamCounterDecorator pdd = (ParamCounterDecorator) nrd;
			this.regex = pdd.getRegex();
			this.rule = pdd.getCurrentRuleDefine();
			this.length = pdd.getCounterLength();
			this.fill = pdd.isFill();
		}

	}

	public boolean isFill() {
		return this.fill;
	}

	/**
	 * 是否补零
	 * 
	 * @param fill
	 */
	public void setFill(boolean fill) {
		this.fill = fill;
	}

	public Integer getLength() {
		return length;
	}

	public void setLength(Integer length) {
		this.length = length;
	}
}
