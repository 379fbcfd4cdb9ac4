/*
 * Stand-in for the platform module com.melnelor.dcc.bde (business data models), which no registry
 * serves: a named model and its data objects.
 */
package com.melnelor.dcc.bde.entity.model;

import java.util.Arrays;
import java.util.List;

public class DataModel {

	private final String name;

	private final List<DataObject> dataObjects;

	public DataModel(String name, DataObject... dataObjects) {
		this.name = name;
		this.dataObjects = Arrays.asList(dataObjects);
	}

	public String getName() {
		return name;
	}

	public List<DataObject> getDataObjects() {
		return dataObjects;
	}
}
