/*
 * JPA entity behind CounterInstance, holding one counter's running value for one reset key.
 * NumberCounter creates it with new, fills it in, and advances currentvalue in place.
 */
package com.melnelor.dcc.number.entity.instance;

import com.melnelor.dcc.number.CounterInstance;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 计数器实例
 */
@Entity
public class CounterInstanceEntity implements CounterInstance {

	/**
	 * Assigned by the database on insert, so instances built by NumberCounter have a null id until
	 * they are saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private Integer counterno;

	private String resetstrategy;

	/**
	 * Holds year, year-month or year-month-day text, or "0" for counters that never reset, as
	 * produced by NumberCounter.getResetKey.
	 */
	private String resetkey;

	/**
	 * May be null, which NumberCounter reads as 0.
	 */
	private Integer currentvalue;

	private Integer steplength;

	/**
	 * NumberCounter never sets createtime; it touches only modifytime, on each jump.
	 */
	private Date createtime;

	private Date modifytime;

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
	public String getResetstrategy() {
		return resetstrategy;
	}

	@Override
	public void setResetstrategy(String resetstrategy) {
		this.resetstrategy = resetstrategy;
	}

	@Override
	public String getResetkey() {
		return resetkey;
	}

	@Override
	public void setResetkey(String resetkey) {
		this.resetkey = resetkey;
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
	public Integer getSteplength() {
		return steplength;
	}

	@Override
	public void setSteplength(Integer steplength) {
		this.steplength = steplength;
	}

	@Override
	public Date getCreatetime() {
		return createtime;
	}

	@Override
	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	@Override
	public void setModifytime(Date modifytime) {
		this.modifytime = modifytime;
	}
}
