/*
 * Stand-in for the platform module com.melnelor.dcc.bde (meta data), which no registry serves.
 */
package com.melnelor.dcc.bde.helper;

public class MetaObjectProperty {

	private final String name;

	private final String javaName;

	public MetaObjectProperty(String name, String javaName) {
		this.name = name;
		this.javaName = javaName;
	}

	public String getName() {
		return name;
	}

	public String getJavaName() {
		return javaName;
	}
}
