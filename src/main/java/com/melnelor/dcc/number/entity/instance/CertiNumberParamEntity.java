/*
 * JPA entity for one recorded input of a generated number, linked many-to-one to its
 * CertiNumberEntity.
 */
package com.melnelor.dcc.number.entity.instance;

import com.melnelor.dcc.number.CertiNumber;
import com.melnelor.dcc.number.CertiNumberParam;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * 证件编号的参数
 */
@Entity
public class CertiNumberParamEntity implements CertiNumberParam {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String paramtype;

	private String paramid;

	private String paramvalue;

	/**
	 * targetEntity names the concrete class because the field is typed by the CertiNumber
	 * interface, which JPA cannot map on its own; many parameter rows can point at one number.
	 */
	@ManyToOne(targetEntity = CertiNumberEntity.class)
	private CertiNumber certinNumber;

	@Override
	public String getParamtype() {
		return paramtype;
	}

	@Override
	public void setParamtype(String paramtype) {
		this.paramtype = paramtype;
	}

	@Override
	public String getParamid() {
		return paramid;
	}

	@Override
	public void setParamid(String paramid) {
		this.paramid = paramid;
	}

	@Override
	public String getParamvalue() {
		return paramvalue;
	}

	@Override
	public void setParamvalue(String paramvalue) {
		this.paramvalue = paramvalue;
	}

	/**
	 * Stores into the field certinNumber, which is the field the mapping uses.
	 */
	@Override
	public void setCertiNumber(CertiNumber certinNumber) {
		this.certinNumber = certinNumber;
	}
}
