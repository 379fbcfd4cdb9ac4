/*
 * JPA entity behind CertiNumber. It stores the number text, its rule and definition IDs, its state
 * and creation method, and three dates, several of which the interface only lets callers write.
 */
package com.melnelor.dcc.number.entity.instance;

import com.melnelor.dcc.number.CertiNumber;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 证件编号
 */
@Entity
public class CertiNumberEntity implements CertiNumber {

	/**
	 * Assigned by the database's identity column on insert, so it is null until the entity is
	 * saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String numbervalue;

	/**
	 * Plain IDs rather than mapped relations, unlike the parameter entity's link back to this one.
	 */
	private Integer numberDefineIndexId;

	private Integer numberDefineId;

	private Integer numberstate;

	private Integer createmethod;

	/**
	 * builddate, actionstart and actionend have only setters through the interface.
	 */
	private Date builddate;

	private Date actionstart;

	private Date actionend;

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getNumbervalue() {
		return numbervalue;
	}

	@Override
	public void setNumbervalue(String numbervalue) {
		this.numbervalue = numbervalue;
	}

	@Override
	public void setNumberDefineIndexId(Integer numberDefineIndexId) {
		this.numberDefineIndexId = numberDefineIndexId;
	}

	@Override
	public void setNumberDefineId(Integer numberDefineId) {
		this.numberDefineId = numberDefineId;
	}

	@Override
	public Integer getNumberstate() {
		return numberstate;
	}

	@Override
	public void setNumberstate(Integer numberstate) {
		this.numberstate = numberstate;
	}

	@Override
	public Integer getCreatemethod() {
		return createmethod;
	}

	@Override
	public void setCreatemethod(Integer createmethod) {
		this.createmethod = createmethod;
	}

	@Override
	public void setBuilddate(Date builddate) {
		this.builddate = builddate;
	}

	@Override
	public void setActionstart(Date actionstart) {
		this.actionstart = actionstart;
	}

	@Override
	public void setActionend(Date actionend) {
		this.actionend = actionend;
	}
}
