/*
 * Stand-in for the platform module com.melnelor.dcc.bde (project data engine), which no registry
 * serves: a project's data as values per object and field, in memory.
 */
package com.melnelor.dcc.bde.engine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataEngine {

	private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

	public void setValue(String objectName, String fieldName, Object value) {
		values.put(objectName + "/" + fieldName, value);
	}

	/**
	 * The value of the field of the object, null when the project has none.
	 */
	public Object getValueByDescriptionName(String objectName, String fieldName) {
		return values.get(objectName + "/" + fieldName);
	}
}
