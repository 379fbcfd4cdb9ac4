/*
 * Counter segment whose counter is chosen from the rule text as it stands when this decorator
 * runs.
 */
package com.melnelor.dcc.number.decorator;

import com.melnelor.bdf.util.format.Parse;
import com.melnelor.dcc.number.service.CounterService;

import java.util.Date;
import java.util.Hashtable;

/**
 * 参数计数器段：%PC[长度]，不补零时为 %PC[长度][N]
 * <p>
 * 每组参数值各有一个计数器：参数段都已替换为参数值的规则文本就是计数器的键，没有时新建。
 */
public class ParamCounterDecorator extends AbstractCounterDecorator {

	public ParamCounterDecorator() {
	}

	public ParamCounterDecorator(CounterService counterService, Hashtable<String, Integer> counters,
			Date counterDate, boolean isNew, boolean isJump, boolean useRecycle) {
		super(counterService, counters, counterDate, isNew, isJump, useRecycle);
	}

	@Override
	public String getRegex() {
		return "%PC\\[(\\d+)\\](\\[N\\])?";
	}

	@Override
	public Integer getCounterLength() {
		return Parse.getInteger(group(1), null);
	}

	@Override
	public boolean isFill() {
		return group(2) == null;
	}

	@Override
	protected String getCounterKey() {
		String key = getRuleDefine();
		// The engine runs this after every dictionary segment has been replaced. The key is
		// therefore the rule with its parameter values filled in, so each set of values gives a
		// different key text.
		return counterService.getCounterNo(key, key, true, key);
	}
}
