/*
 * Declares lookup, paging, saving and deletion of counter definitions, each reachable by id, by
 * number or by string key, plus a query for the highest counter number in use.
 */
package com.melnelor.dcc.number.service;

import com.melnelor.bdf.base.datagrid.IDataGrid;
import com.melnelor.dcc.number.Counter;

import java.util.List;

public interface CounterRuleService {

	IDataGrid<Counter> search(String groupName, String condition, Integer pageIndex, Integer pageSize, String[] realm);

	List<Counter> listAll();

	Counter save(Counter counter);

	Counter getById(int id);

	Counter getByNo(int no);

	Counter getByKey(String key);

	void deleteById(int id);

	void deleteByNo(int no);

	void deleteByKey(String key);

	int getMaxCounterno();

}
