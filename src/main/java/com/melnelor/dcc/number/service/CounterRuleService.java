package com.melnelor.dcc.number.service;

import com.melnelor.bdf.base.datagrid.IDataGrid;
import com.melnelor.dcc.number.Counter;

import java.util.List;

/**
 * A counter can be fetched or deleted three ways: by id, by counter number, or by key.
 */
public interface CounterRuleService {

	IDataGrid<Counter> search(String key, String remark, Integer page, Integer rows, String[] sort);

	List<Counter> listAll();

	Counter save(Counter counter);

	Counter getById(int parseInt);

	Counter getByNo(int parseInt);

	Counter getByKey(String parameter);

	void deleteById(int parseInt);

	void deleteByNo(int parseInt);

	void deleteByKey(String parameter);

	int getMaxCounterno();

}
