package com.melnelor.dcc.number.service;

import com.melnelor.dcc.number.CertiNumber;
import com.melnelor.dcc.number.CertiNumberParam;
import com.melnelor.dcc.number.NumberDefineIndex;
import com.melnelor.dcc.number.decorator.AnalyseParameter;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/**
 * Contract for certificate numbers kept per define index. createMethod is 0 for normal and 1 for
 * forced creation. numberState is 0 when used, 1 when deleted, and -1 when a forced number is
 * deleted.
 */
public interface CertiNumberService {

	public enum ParamType {
		/**
		 * Constant names are stored as text in the param type column, so renaming a constant stops
		 * saved rows from matching.
		 */
		字典, 计数器, 计数器实例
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
	void save(String number, NumberDefineIndex defineIndex,
			List<AnalyseParameter> params, Hashtable counters);

	/**
	 * 保存证件编号
	 * 
	 * @param number
	 * @param defineIndex
	 * @param params
	 * @param counters
	 * @param counterDate
	 * @param createMethod
	 *            正常0，强制1
	 * @param numberState
	 *            已使用0，已删除1，强制创建的编号删除后为-1
	 */
	void save(String number, NumberDefineIndex defineIndex,
			List<AnalyseParameter> params, Hashtable counters, Date counterDate,
			Integer createMethod, Integer numberState);

	/**
	 * 判断一个证件号是否已经存在了
	 * 
	 * @param number
	 * @param defineIndexId
	 * @return
	 */
	boolean isNumberExist(String number, int defineIndexId);

	/**
	 * 删除建立的编号
	 * 
	 * @param certiNumberId
	 */
	void delete(int certiNumberId);

	/**
	 * 删除建立的编号
	 * 
	 * @param certiNumberId
	 * @param forever
	 *            是否永久删除
	 */
	public void delete(int certiNumberId, boolean forever);

	/**
	 * 重用证件编号
	 * 
	 * @param certiNumberId
	 */
	void use(int certiNumberId);

	/**
	 * 使用已删除的编号
	 * 
	 * @param defineIndexId
	 */
	String useFirstDelete(int defineIndexId, List<AnalyseParameter> params,
			Date actionStart, Date actionEnd);

	/**
	 * 使用已删除的编号
	 * 
	 * @param defineIndexId
	 */
	String useFirstDelete(int defineIndexId, Date actionStart, Date actionEnd);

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

	/**
	 * 查询强制创建编号
	 * 
	 * @return
	 */
	List<CertiNumber> listObligateNumber(int defineIndexId, Date actionStart,
			Date actionEnd);

	/**
	 * 查询未使用强制创建编号
	 * 
	 * @return
	 */
	List<CertiNumber> listObligateNumberNoUse(int defineIndexId,
			Date actionStart, Date actionEnd);

	/**
	 * 查询已删除编号
	 * 
	 * @return
	 */
	List<CertiNumber> listDeleteNumber(int defineIndexId, Date actionStart,
			Date actionEnd);

	/**
	 * 删除未使用的强制创建编号
	 * 
	 * @param certiNumberId
	 */
	void deleteObligateNumber(int certiNumberId);

	/**
	 * @param certiNumberId
	 * @param paramType
	 *            参数类型：字典、计数器、计数器实例 (为空就取所有的)
	 * @return
	 */
	public List<CertiNumberParam> listParams(int certiNumberId,
			Object... paramType);

	/**
	 * 保存证件编号
	 * 
	 * @param certiNumber
	 */
	public void save(CertiNumber certiNumber);

	/**
	 * 保存证件编号
	 * 
	 * @param certiNumberParam
	 */
	public void save(CertiNumberParam certiNumberParam);

	/**
	 * Returns the start of the calendar year that contains counterDate: year Y gives Y-01-01
	 * 00:00:00. A null counterDate means the current year.
	 */
	Date getActionStart(Date counterDate);

	/**
	 * Returns the end of that same year, Y-12-31 23:59:59, and pairs with getActionStart to form a
	 * number's action period.
	 */
	Date getActionEnd(Date counterDate);

}
