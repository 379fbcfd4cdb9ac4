/*
 * Turns a counter segment into a number by a fixed precedence. It uses a value already in the
 * counters table for this counter, then the shared value under "-1", then a fresh or peeked value
 * from CounterService. The value used is written back to the table and padded unless the segment
 * ends in [N].
 */
package com.melnelor.dcc.number.decorator;

import com.melnelor.dcc.number.service.CounterService;

import java.util.Date;
import java.util.Hashtable;

/**
 * 计数器类规则段的公共部分：按计数器编号取值，并把用到的值记入计数器表
 */
public abstract class AbstractCounterDecorator extends AbstractNumberRuleDecorator {

	/**
	 * 计数器表中该键的值用于所有没有自己的值的计数器
	 */
	private static final String GIVEN_VALUE_KEY = "-1";

	protected CounterService counterService;

	/**
	 * When this is null, every segment asks CounterService and nothing is recorded; the engine
	 * passes the same table to both counter decorators.
	 */
	private Hashtable<String, Integer> counters;

	private Date counterDate;

	private boolean isNew;

	private boolean isJump;

	private boolean useRecycle;

	protected AbstractCounterDecorator() {
	}

	/**
	 * @param counters
	 *            已定的计数器值（键为计数器编号），取得的值也记入其中，可为 null
	 * @param isNew
	 *            是否取新值（计数器前进），否则只看下一个值
	 * @param isJump
	 *            使用 "-1" 下的值时，是否把计数器跳到该值
	 * @param useRecycle
	 *            取新值时是否先用回收的值
	 */
	protected AbstractCounterDecorator(CounterService counterService, Hashtable<String, Integer> counters,
			Date counterDate, boolean isNew, boolean isJump, boolean useRecycle) {
		this.counterService = counterService;
		this.counters = counters;
		this.counterDate = counterDate;
		this.isNew = isNew;
		this.isJump = isJump;
		this.useRecycle = useRecycle;
	}

	public abstract Integer getCounterLength();

	/**
	 * 是否补零，规则段以 [N] 结尾时不补零
	 */
	public abstract boolean isFill();

	/**
	 * 当前规则段所用计数器的编号
	 */
	protected abstract String getCounterKey();

	@Override
	protected String getSegmentValue() {
		String key = getCounterKey();
		Integer value = counters == null ? null : counters.get(key);
		if (value == null) {
			Integer givenValue = counters == null ? null : counters.get(GIVEN_VALUE_KEY);
			if (givenValue != null) {
				value = givenValue;
				if (isJump) {
					counterService.jumpNumber(key, value, counterDate);
				}
			} else if (isNew) {
				value = counterService.getNewValue(key, counterDate, useRecycle);
			} else {
				value = counterService.getNextValue(key, counterDate);
			}
		}
		if (counters != null) {
			// Recording the value lets a later segment for the same counter in this rule reuse it
			// instead of advancing the counter again.
			counters.put(key, value);
		}
		// Example: value 42 with length 5 gives 00042 without [N], and 42 with [N].
		return isFill() ? fill(value, getCounterLength()) : value.toString();
	}
}
