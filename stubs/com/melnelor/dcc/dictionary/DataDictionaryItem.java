/*
 * Stand-in for the platform module com.melnelor.dcc.dictionary (data dictionaries), which no registry
 * serves: one item of a dictionary.
 */
package com.melnelor.dcc.dictionary;

public class DataDictionaryItem {

	private final String name;

	private final String value;

	public DataDictionaryItem(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
