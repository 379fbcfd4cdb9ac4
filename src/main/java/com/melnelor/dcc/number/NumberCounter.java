/*
 * Wraps one counter and a date fixed at construction, and derives the reset key from both. Every
 * value method works on one lazily held instance. That instance is either supplied through
 * setCounterInstance or built on first use, and this class never saves it.
 */
package com.melnelor.dcc.number;

import com.melnelor.dcc.number.entity.instance.CounterInstanceEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 计数器运算：按计数器的重置策略得出重置键，并在计数器实例上取值、进位和跳号
 * <p>
 * 重置策略 Y 按年（yyyy）、M 按月（yyyyMM）、D 按日（yyyyMMdd）重新计数，其余策略只有一个固定的重置键，永不重置。
 */
public class NumberCounter {

	/**
	 * 不重置的计数器共用的重置键
	 */
	private static final String NO_RESET_KEY = "0";

	private final Counter counter;

	private final Date date;

	private CounterInstance counterInstance;

	private NumberCounter(Counter counter, Date date) {
		this.counter = counter;
		this.date = date == null ? new Date() : date;
	}

	/**
	 * @param date
	 *            计数日期，为 null 时取当前时间
	 */
	public static NumberCounter getInstance(Counter counter, Date date) {
		return new NumberCounter(counter, date);
	}

	public String getResetKey() {
		String strategy = counter.getResetstrategy();
		if ("Y".equals(strategy)) {
			// A new formatter is made on each call because SimpleDateFormat is not thread-safe;
			// the M strategy gives six digits, the year and then the month.
			return new SimpleDateFormat("yyyy").format(date);
		} else if ("M".equals(strategy)) {
			return new SimpleDateFormat("yyyyMM").format(date);
		} else if ("D".equals(strategy)) {
			return new SimpleDateFormat("yyyyMMdd").format(date);
		}
		return NO_RESET_KEY;
	}

	/**
	 * 未设置实例时新建一个：当前值为初始值减步长，因此第一个新值就是初始值
	 */
	public CounterInstance getCounterInstance() {
		if (counterInstance == null) {
			CounterInstance ci = new CounterInstanceEntity();
			ci.setCounterno(counter.getCounterno());
			ci.setResetstrategy(counter.getResetstrategy());
			ci.setResetkey(getResetKey());
			ci.setSteplength(valueOf(counter.getSteplength()));
			// Example: an initial value of null and a step of 5 are read as 1 and 5, so the
			// current value becomes -4 and the first new value is 1.
			ci.setCurrentvalue(valueOf(counter.getInitialvalue()) - valueOf(counter.getSteplength()));
			counterInstance = ci;
		}
		return counterInstance;
	}

	public void setCounterInstance(CounterInstance counterInstance) {
		this.counterInstance = counterInstance;
	}

	public int getCurrentValue() {
		Integer value = getCounterInstance().getCurrentvalue();
		// A supplied instance with no current value counts as 0, so its next value is its step.
		return value == null ? 0 : value;
	}

	public int getNextValue() {
		// Only peeks and changes nothing. It uses the instance's step, which can differ from the
		// counter's when the instance was supplied.
		return getCurrentValue() + valueOf(getCounterInstance().getSteplength());
	}

	public int getNewValue() {
		int value = getNextValue();
		// Storing the value is what advances the counter, so the next call returns this value plus
		// the step.
		jumpNumber(value);
		return value;
	}

	public void jumpNumber(int value) {
		getCounterInstance().setCurrentvalue(value);
		getCounterInstance().setModifytime(new Date());
	}

	/**
	 * 未填写的初始值和步长按 1 计
	 */
	private static int valueOf(Integer value) {
		return value == null ? 1 : value;
	}
}
