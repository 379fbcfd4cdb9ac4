/*
 * Stores one numbering rule as a JPA entity that belongs to a number definition. Its numbercode
 * holds the rule text, such as %PD[区县]-%DT[Y4]-%CT[1001][5] in Example. The number service parses
 * that text into segments and issues numbers when it is given this entity's id. The linked
 * definition must already be stored and carry an id when a rule referring to it is saved.
 */
package com.melnelor.dcc.number.entity.model;

import com.melnelor.dcc.number.NumberDefine;
import com.melnelor.dcc.number.NumberDefineIndex;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * 编号规则，属于一个编号定义
 */
@Entity
public class NumberDefineIndexEntity implements NumberDefineIndex {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String indexname;

	/**
	 * Holds the rule text with its literal parts and %-segments; the service's ParameterAnalyse
	 * reads the parameters from it.
	 */
	private String numbercode;

	private String applytype;

	private String createtype;

	private Integer sortNo;

	/**
	 * targetEntity names the mapped class because the field is declared as the NumberDefine
	 * interface, which JPA cannot map by itself.
	 */
	@ManyToOne(targetEntity = NumberDefineEntity.class)
	private NumberDefine numberDefine;

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getIndexname() {
		return indexname;
	}

	@Override
	public void setIndexname(String indexname) {
		this.indexname = indexname;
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
	public NumberDefine getNumberDefine() {
		return numberDefine;
	}

	@Override
	public void setNumberDefine(NumberDefine numberDefine) {
		this.numberDefine = numberDefine;
	}
}
