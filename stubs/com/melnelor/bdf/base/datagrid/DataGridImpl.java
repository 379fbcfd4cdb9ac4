/*
 * Stand-in for the platform module com.melnelor.bdf.base.datagrid, which no registry serves.
 */
package com.melnelor.bdf.base.datagrid;

import java.util.List;

public class DataGridImpl<T> implements IDataGrid<T> {

	private int total;

	private List<T> rows;

	@Override
	public int getTotal() {
		return total;
	}

	@Override
	public void setTotal(int total) {
		this.total = total;
	}

	@Override
	public List<T> getRows() {
		return rows;
	}

	@Override
	public void setRows(List<T> rows) {
		this.rows = rows;
	}
}
