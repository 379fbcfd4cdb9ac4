/*
 * Declares keyed counters: each is addressed by a string key, and most read, advance and jump
 * operations come in a plain form and a form taking a counterDate. CertiNumberServiceImpl calls
 * getCounterInstance with a key and counter date to decide whether a counter value is stored per
 * instance.
 */
package com.melnelor.dcc.number.service;

import com.melnelor.dcc.number.CounterInstance;
import com.melnelor.dcc.number.CounterRecycle;

import java.util.Date;

public interface CounterService {

	int getNewValue(String key);
	
	int getCurrentValue(String key);
	
	int getNextValue(String key);
	
	String getCounterNo(String key);
	
	String getCounterNo(String keyValue, String newKey, Boolean ifNullCreate, String description);

	void jumpNumber(String key,int value);
	
	int getNewValue(String key,Date counterDate);
	
	int getNewValue(String key,Date counterDate, boolean useRecycle);
	
	int getCurrentValue(String key,Date counterDate);
	
	int getNextValue(String key,Date counterDate);

	void jumpNumber(String key,int value,Date counterDate);
	
	CounterInstance getCounterInstance(String key,Date counterDate);
	
	CounterInstance getCounterInstance(int id);
	
	CounterRecycle getCounterRecycle(int recycleId, boolean lock);
	
}
