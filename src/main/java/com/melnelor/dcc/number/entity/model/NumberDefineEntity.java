/*
 * Stores one number definition as a JPA entity and exposes it through the NumberDefine interface,
 * so callers work with the interface and never with the entity type. Numbering rules
 * (NumberDefineIndexEntity) point back to a definition through a many-to-one link. A definition
 * therefore has to be saved before any rule refers to it.
 */
package com.melnelor.dcc.number.entity.model;

import com.melnelor.dcc.number.NumberDefine;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 编号定义
 */
@Entity
public class NumberDefineEntity implements NumberDefine {

	/**
	 * The database fills this identity column on insert, so it stays null until the entity is
	 * saved; Example saves the definition before linking a rule to it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String numbername;

	private String numbercode;

	private String applytype;

	private String createtype;

	private Integer sortNo;

	private String realmGuid;

	/**
	 * The class declares no id setter, so only the persistence layer assigns the id.
	 */
	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getNumbername() {
		return numbername;
	}

	@Override
	public void setNumbername(String numbername) {
		this.numbername = numbername;
	}

	@Override
	public String getNumbercode() {
		return numbercode;
	}

	@Override
	public void setNumbercode(String numbercode) {
		this.numbercode = numbercode;
	}

	@Override
	public String getApplytype() {
		return applytype;
	}

	@Override
	public void setApplytype(String applytype) {
		this.applytype = applytype;
	}

	@Override
	public String getCreatetype() {
		return createtype;
	}

	@Override
	public void setCreatetype(String createtype) {
		this.createtype = createtype;
	}

	@Override
	public Integer getSortNo() {
		return sortNo;
	}

	@Override
	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	@Override
	public String getRealmGuid() {
		return realmGuid;
	}

	@Override
	public void setRealmGuid(String realmGuid) {
		this.realmGuid = realmGuid;
	}
}
