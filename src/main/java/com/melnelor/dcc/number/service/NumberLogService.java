package com.melnelor.dcc.number.service;

import com.melnelor.dcc.number.CertiNumber;
import com.melnelor.dcc.number.NumberDefineIndex;
import com.melnelor.dcc.number.decorator.AnalyseParameter;

import java.util.Hashtable;
import java.util.List;

public interface NumberLogService {

	/**
	 * This enum is a separate type from CertiNumberService.ParamType and has no 计数器实例 constant, so
	 * the two are not interchangeable.
	 */
	public enum ParamType {
		字典, 计数器
	};
	
	/**
	 * 获取证件编号
	 * 
	 * @param certiNumberId
	 * @return
	 */
	CertiNumber get(int certiNumberId);
	
	/**
	 * 获取证件编号
	 * 
	 * @param number
	 * @param defineIndexId
	 * @return
	 */
	CertiNumber get(String number, int defineIndexId);
	
	/**
	 * 保存证件编号
	 * 
	 * @param number
	 * @param defineIndex
	 * @param params
	 * @param counters
	 */
	void save(String number, NumberDefineIndex defineIndex, List<AnalyseParameter> params, Hashtable counters);


	/**
	 * 删除建立的编号
	 * 
	 * @param certiNumberId
	 */
	void delete(int certiNumberId);


	/**
	 * 重用证件编号
	 * 
	 * @param certiNumberId
	 */
	void reuse(int certiNumberId);


	/**
	 * 查询可用的证件编号
	 * 
	 * @param defineIndexId
	 * @return
	 */
	List<CertiNumber> list(int defineIndexId);

	
	/**
	 * 查询可用的证件编号
	 * 
	 * @return
	 */
	List<CertiNumber> listAll();

}
