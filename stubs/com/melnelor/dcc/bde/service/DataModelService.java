/*
 * Stand-in for the platform module com.melnelor.dcc.bde (business data models), which no registry
 * serves: the models are kept in memory.
 */
package com.melnelor.dcc.bde.service;

import com.melnelor.dcc.bde.entity.model.DataModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component("dataModelService")
public class DataModelService {

	private final Map<String, DataModel> models = new ConcurrentHashMap<String, DataModel>();

	public void save(DataModel model) {
		models.put(model.getName(), model);
	}

	public DataModel getDataModel(String name) {
		return models.get(name);
	}
}
