/*
 * Stand-in for the platform module com.melnelor.dcc.bde (meta data), which no registry serves: a meta
 * object, the Java name its data is kept under, and its properties.
 */
package com.melnelor.dcc.bde.helper;

public class MetaObject {

	private final String javaName;

	private final MetaObjectProperty[] properties;

	public MetaObject(String javaName, MetaObjectProperty... properties) {
		this.javaName = javaName;
		this.properties = properties;
	}

	public String getJavaName() {
		return javaName;
	}

	/**
	 * The property of that name, case ignored; null when there is none.
	 */
	public MetaObjectProperty getProperty(String name) {
		for (MetaObjectProperty property : properties) {
			if (property.getName().equalsIgnoreCase(name)) {
				return property;
			}
		}
		return null;
	}
}
