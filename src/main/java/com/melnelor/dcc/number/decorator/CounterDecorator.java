/*
 * Counter segment that names its counter directly; its groups are the counter number, the pad
 * length and an optional [N].
 */
package com.melnelor.dcc.number.decorator;

import com.melnelor.bdf.util.format.Parse;
import com.melnelor.dcc.number.service.CounterService;

import java.util.Date;
import java.util.Hashtable;

/**
 * 计数器段：%CT[计数器编号][长度]，不补零时为 %CT[计数器编号][长度][N]
 */
public class CounterDecorator extends AbstractCounterDecorator {

	public CounterDecorator() {
	}

	public CounterDecorator(CounterService counterService, Hashtable<String, Integer> counters, Date counterDate,
			boolean isNew, boolean isJump, boolean useRecycle) {
		super(counterService, counters, counterDate, isNew, isJump, useRecycle);
	}

	@Override
	public String getRegex() {
		return "%CT\\[(\\d+)\\]\\[(\\d+)\\](\\[N\\])?";
	}

	public String getCounterNo() {
		return group(1);
	}

	@Override
	public Integer getCounterLength() {
		return Parse.getInteger(group(2), null);
	}

	@Override
	public boolean isFill() {
		// Example: %CT[1001][5] is padded to five digits, while %CT[1001][5][N] sets group 3 and
		// is not padded.
		return group(3) == null;
	}

	@Override
	protected String getCounterKey() {
		// The counter number itself is the key into the counters table and into CounterService.
		return getCounterNo();
	}
}
