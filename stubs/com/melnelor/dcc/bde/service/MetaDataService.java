/*
 * Stand-in for the platform module com.melnelor.dcc.bde (meta data), which no registry serves: the
 * meta objects are kept in memory per repository.
 */
package com.melnelor.dcc.bde.service;

import com.melnelor.dcc.bde.helper.MetaObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component("metaDataService")
public class MetaDataService {

	private final Map<String, MetaObject> metaObjects = new ConcurrentHashMap<String, MetaObject>();

	public void save(String repository, String metadataobject, MetaObject metaObject) {
		metaObjects.put(repository + "/" + metadataobject, metaObject);
	}

	public MetaObject getMetaObjectFromCache(String repository, String metadataobject) {
		return metaObjects.get(repository + "/" + metadataobject);
	}
}
