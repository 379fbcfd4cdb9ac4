/*
 * Contract for a named number definition with a code, apply and create types, a sort order and a
 * realm; NumberDefineIndex points back to one.
 */
package com.melnelor.dcc.number;

/**
 * 编号定义
 */
public interface NumberDefine {

	Integer getId();

	String getNumbername();

	void setNumbername(String numbername);

	String getNumbercode();

	void setNumbercode(String numbercode);

	String getApplytype();

	void setApplytype(String applytype);

	String getCreatetype();

	void setCreatetype(String createtype);

	Integer getSortNo();

	void setSortNo(Integer sortNo);

	String getRealmGuid();

	void setRealmGuid(String realmGuid);
}
