/*
 * Stand-in for the platform module com.melnelor.vo.rule, which no registry serves: a recycled counter
 * value that a caller offers for a new number.
 */
package com.melnelor.vo.rule;

public class CounterRecycleVO {

	private Integer id;

	private Integer counterinstid;

	public CounterRecycleVO(Integer id, Integer counterinstid) {
		this.id = id;
		this.counterinstid = counterinstid;
	}

	public Integer getId() {
		return id;
	}

	public Integer getCounterinstid() {
		return counterinstid;
	}
}
