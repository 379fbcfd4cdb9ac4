/*
 * Contract for a counter's stored settings. NumberCounter reads its number, initial value, step
 * and reset strategy to seed a counter instance; the remaining fields describe and group the
 * counter.
 */
package com.melnelor.dcc.number;

import java.util.Date;

/**
 * 计数器
 */
public interface Counter {

	Integer getId();

	Integer getCounterno();

	void setCounterno(Integer counterno);

	Integer getCurrentvalue();

	void setCurrentvalue(Integer currentvalue);

	Date getCurrentvaluetime();

	void setCurrentvaluetime(Date currentvaluetime);

	String getDescription();

	void setDescription(String description);

	Integer getInitialvalue();

	void setInitialvalue(Integer initialvalue);

	String getKeyvalue();

	void setKeyvalue(String keyvalue);

	/**
	 * NumberCounter reads a null step as 1, the same as a null initial value.
	 */
	Integer getSteplength();

	void setSteplength(Integer steplength);

	/**
	 * 重置策略：Y 按年，M 按月，D 按日，其余不重置
	 */
	String getResetstrategy();

	void setResetstrategy(String resetstrategy);

	String getGuid();

	void setGuid(String guid);

	void setResourceName(String resourceName);

	String getRealmGuid();

	void setRealmGuid(String realmGuid);

	String getGroupName();

	void setGroupName(String groupName);
}
