/*
 * Stand-in for the platform module com.melnelor.bdf.base.datagrid, which no registry serves: one page
 * of rows and the total count of rows.
 */
package com.melnelor.bdf.base.datagrid;

import java.util.List;

public interface IDataGrid<T> {

	int getTotal();

	void setTotal(int total);

	List<T> getRows();

	void setRows(List<T> rows);
}
