/*
 * Contract for one recorded input of a generated number; setCertiNumber links it to the number it
 * belongs to.
 */
package com.melnelor.dcc.number;

/**
 * 证件编号的参数：字典值、计数器值或计数器实例值
 */
public interface CertiNumberParam {

	void setCertiNumber(CertiNumber certiNumber);

	String getParamtype();

	void setParamtype(String paramtype);

	String getParamid();

	void setParamid(String paramid);

	String getParamvalue();

	void setParamvalue(String paramvalue);
}
