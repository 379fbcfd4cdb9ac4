/*
 * JPA entity behind Counter, mapped to table ts_counter. NumberCounter reads its number, initial
 * value, step and reset strategy to seed a new counter instance; the remaining columns are
 * descriptive or grouping data.
 */
package com.melnelor.dcc.number.entity.model;

import com.melnelor.dcc.number.Counter;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 计数器（表 ts_counter）
 */
@Entity
@Table(name = "ts_counter")
public class CounterEntity implements Counter {

	/**
	 * Database identity key, distinct from counterno, which NumberCounter copies into each
	 * instance.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private Integer counterno;

	/**
	 * NumberCounter neither reads nor writes currentvalue or currentvaluetime; running values live
	 * on counter instances.
	 */
	private Integer currentvalue;

	private Date currentvaluetime;

	private String description;

	/**
	 * NumberCounter counts a null initial value as 1; with step 1 the instance starts at 0, so the
	 * first new value is 1.
	 */
	private Integer initialvalue;

	private String keyvalue;

	/**
	 * A null step also counts as 1. The step is copied into each new instance, which from then on
	 * uses its own copy.
	 */
	private Integer steplength;

	/**
	 * Only Y, M and D reset; any other value, null included, shares the single key "0".
	 */
	private String resetstrategy;

	private String guid;

	/**
	 * resourceName has only a setter through the interface.
	 */
	private String resourceName;

	private String realmGuid;

	private String groupName;

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public Integer getCounterno() {
		return counterno;
	}

	@Override
	public void setCounterno(Integer counterno) {
		this.counterno = counterno;
	}

	@Override
	public Integer getCurrentvalue() {
		return currentvalue;
	}

	@Override
	public void setCurrentvalue(Integer currentvalue) {
		this.currentvalue = currentvalue;
	}

	@Override
	public Date getCurrentvaluetime() {
		return currentvaluetime;
	}

	@Override
	public void setCurrentvaluetime(Date currentvaluetime) {
		this.currentvaluetime = currentvaluetime;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public Integer getInitialvalue() {
		return initialvalue;
	}

	@Override
	public void setInitialvalue(Integer initialvalue) {
		this.initialvalue = initialvalue;
	}

	@Override
	public String getKeyvalue() {
		return keyvalue;
	}

	@Override
	public void setKeyvalue(String keyvalue) {
		this.keyvalue = keyvalue;
	}

	@Override
	public Integer getSteplength() {
		return steplength;
	}

	@Override
	public void setSteplength(Integer steplength) {
		this.steplength = steplength;
	}

	@Override
	public String getResetstrategy() {
		return resetstrategy;
	}

	@Override
	public void setResetstrategy(String resetstrategy) {
		this.resetstrategy = resetstrategy;
	}

	@Override
	public String getGuid() {
		return guid;
	}

	@Override
	public void setGuid(String guid) {
		this.guid = guid;
	}

	@Override
	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	@Override
	public String getRealmGuid() {
		return realmGuid;
	}

	@Override
	public void setRealmGuid(String realmGuid) {
		this.realmGuid = realmGuid;
	}

	@Override
	public String getGroupName() {
		return groupName;
	}

	@Override
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
