/*
 * Stand-in for the platform module com.melnelor.dcc.dictionary (data dictionaries), which no registry
 * serves: the dictionaries are kept in memory.
 */
package com.melnelor.dcc.dictionary;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component("dataDictionaryService")
public class DataDictionaryService {

	private final Map<Integer, DataDictionary> dictionaries = new ConcurrentHashMap<Integer, DataDictionary>();

	public void save(DataDictionary dictionary) {
		dictionaries.put(dictionary.getId(), dictionary);
	}

	/**
	 * null when there is none.
	 */
	public DataDictionary getDataDictionary(Integer id) {
		return id == null ? null : dictionaries.get(id);
	}

	/**
	 * null when there is none.
	 */
	public DataDictionary getDataDictionaryByName(String name) {
		for (DataDictionary dictionary : dictionaries.values()) {
			if (dictionary.getName().equals(name)) {
				return dictionary;
			}
		}
		return null;
	}
}
