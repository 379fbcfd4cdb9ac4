/*
 * Contract for one rule under a number definition; its numbercode is the rule text that the engine
 * scans for segments.
 */
package com.melnelor.dcc.number;

/**
 * 编号规则：numbercode 为规则文本，如 %PD[区县]-%DT[Y4]-%CT[1001][5]
 */
public interface NumberDefineIndex {

	Integer getId();

	String getIndexname();

	void setIndexname(String indexname);

	String getNumbercode();

	void setNumbercode(String numbercode);

	String getApplytype();

	void setApplytype(String applytype);

	String getCreatetype();

	void setCreatetype(String createtype);

	Integer getSortNo();

	void setSortNo(Integer sortNo);

	NumberDefine getNumberDefine();

	void setNumberDefine(NumberDefine numberDefine);
}
