/*
 * JPA entity behind CounterRecycle, one row per value set aside.
 */
package com.melnelor.dcc.number.entity.instance;

import com.melnelor.dcc.number.CounterRecycle;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 回收的计数器值
 */
@Entity
public class CounterRecycleEntity implements CounterRecycle {

	/**
	 * Assigned by the database identity column on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	/**
	 * Holds a CounterInstance id as a plain integer, not a mapped relation.
	 */
	private Integer counterinstid;

	/**
	 * The set-aside value itself, separate from the instance's current value.
	 */
	private Integer countervalue;

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public Integer getCounterinstid() {
		return counterinstid;
	}

	@Override
	public void setCounterinstid(Integer counterinstid) {
		this.counterinstid = counterinstid;
	}

	@Override
	public Integer getCountervalue() {
		return countervalue;
	}

	@Override
	public void setCountervalue(Integer countervalue) {
		this.countervalue = countervalue;
	}
}
