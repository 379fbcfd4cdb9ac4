/*
 * Stand-in for the platform module com.melnelor.dcc.bde (business data models), which no registry
 * serves: an object of a data model and the meta object behind it.
 */
package com.melnelor.dcc.bde.entity.model;

public class DataObject {

	private final String metadataobject;

	private final String objectname;

	private final String repository;

	public DataObject(String metadataobject, String objectname, String repository) {
		this.metadataobject = metadataobject;
		this.objectname = objectname;
		this.repository = repository;
	}

	public String getMetadataobject() {
		return metadataobject;
	}

	public String getObjectname() {
		return objectname;
	}

	public String getRepository() {
		return repository;
	}
}
