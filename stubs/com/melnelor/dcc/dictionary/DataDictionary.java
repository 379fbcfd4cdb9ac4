/*
 * Stand-in for the platform module com.melnelor.dcc.dictionary (data dictionaries), which no registry
 * serves.
 */
package com.melnelor.dcc.dictionary;

import java.util.Arrays;
import java.util.List;

public class DataDictionary {

	private final Integer id;

	private final String name;

	private final List<DataDictionaryItem> items;

	public DataDictionary(Integer id, String name, DataDictionaryItem... items) {
		this.id = id;
		this.name = name;
		this.items = Arrays.asList(items);
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<DataDictionaryItem> getItems() {
		return items;
	}
}
