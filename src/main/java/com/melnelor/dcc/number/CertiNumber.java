/*
 * Contract for a stored generated number that ties its text to the rule and definition it came
 * from, with a state, a creation method and validity dates.
 */
package com.melnelor.dcc.number;

import java.util.Date;

/**
 * 证件编号
 */
public interface CertiNumber {

	Integer getId();

	String getNumbervalue();

	void setNumbervalue(String numbervalue);

	void setNumberDefineIndexId(Integer numberDefineIndexId);

	void setNumberDefineId(Integer numberDefineId);

	/**
	 * 已使用0，已删除1，强制创建的编号删除后为-1
	 */
	Integer getNumberstate();

	void setNumberstate(Integer numberstate);

	/**
	 * 正常0，强制1
	 */
	Integer getCreatemethod();

	void setCreatemethod(Integer createmethod);

	void setBuilddate(Date builddate);

	void setActionstart(Date actionstart);

	void setActionend(Date actionend);
}
