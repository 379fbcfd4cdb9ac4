/*
 * Contract for one counter's running value within one reset period. NumberCounter builds or
 * receives an instance, reads its step and current value, and writes back each value it hands out.
 */
package com.melnelor.dcc.number;

import java.util.Date;

/**
 * 计数器实例：一个计数器在一个重置周期（resetkey）内的当前值
 */
public interface CounterInstance {

	Integer getId();

	Integer getCounterno();

	void setCounterno(Integer counterno);

	String getResetstrategy();

	void setResetstrategy(String resetstrategy);

	String getResetkey();

	void setResetkey(String resetkey);

	Integer getCurrentvalue();

	void setCurrentvalue(Integer currentvalue);

	Integer getSteplength();

	void setSteplength(Integer steplength);

	Date getCreatetime();

	void setCreatetime(Date createtime);

	void setModifytime(Date modifytime);
}
