/*
 * Contract for a counter value set aside under the counter instance it came from.
 */
package com.melnelor.dcc.number;

/**
 * 回收的计数器值
 */
public interface CounterRecycle {

	Integer getId();

	Integer getCounterinstid();

	void setCounterinstid(Integer counterinstid);

	Integer getCountervalue();

	void setCountervalue(Integer countervalue);
}
