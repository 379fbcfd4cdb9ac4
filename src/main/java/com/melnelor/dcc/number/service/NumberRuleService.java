package com.melnelor.dcc.number.service;

import com.melnelor.bdf.base.datagrid.IDataGrid;
import com.melnelor.dcc.number.NumberDefine;
import com.melnelor.dcc.number.NumberDefineIndex;

import java.util.List;

/**
 * Each NumberDefineIndex hangs off a NumberDefine. This is why the index sort id maximum is taken
 * per numberDefineId.
 */
public interface NumberRuleService {


	IDataGrid<NumberDefine> searchNumberDefine(String condition, Integer pageIndex,
			Integer pageSize, String[] realm);


	/**
	 * Unpaged counterpart of searchNumberDefine, returning every definition.
	 */
	List<NumberDefine> listNumberDefine();

	/**
	 * 通过编号获取数据字典
	 * @param id 数据字典编号
	 * @return 数据字典
	 */
	public NumberDefine getNumberDefineById(Integer id);

	/**
	 * 通过名称获取数据字典
	 * @param name 数据字典名称
	 * @return 数据字典
	 */
	public NumberDefine getNumberDefineByName(String name);
	
	/**
	 * 保存/修改数据字典
	 * @param numberDefine 数据字典
	 */
	NumberDefine saveNumberDefine(NumberDefine numberDefine);

	/**
	 * 通过主键删除数据字典
	 * @param id 主键
	 */
	void deleteNumberDefine(Integer id);

	/**
	 * 获取数据字典最大次序号
	 * @return 数据字典最大次序号
	 */
	Integer getMaxNumberDefineSortid();

	/**
	 * 查询授权编号分页列表
	 * @param condition 名称查询条件
	 * @param pageIndex 页码
	 * @param pageSize 每页数
	 * @return 授权编号分页列表
	 */
	IDataGrid<NumberDefineIndex> searchNumberDefineIndex(String condition, Integer pageIndex, Integer pageSize);

	/**
	 * Same paged search as the overload above, but narrowed to a single NumberDefine.
	 */
	IDataGrid<NumberDefineIndex> searchNumberDefineIndex(Integer numberDefineId, String condition, Integer pageIndex, Integer pageSize);
	
	/**
	 * 通过授权编号获取授权项列表
	 * @param numberDefineIds 授权编号
	 * @return 授权项列表
	 */
	List<NumberDefineIndex> listNumberDefineIndex(Integer... numberDefineIds);
	
	/**
	 * 通过主键获取授权编号
	 * @param id 主键
	 * @return 授权编号
	 */
	NumberDefineIndex getNumberDefineIndexById(Integer id);
	
	/**
	 * 保存/修改授权编号
	 * @param numberDefineIndex 授权编号
	 */
	NumberDefineIndex save(NumberDefineIndex numberDefineIndex);
	
	/**
	 * 通过主键删除授权编号
	 * @param id 主键
	 */
	void deleteNumberDefineIndex(Integer id);

	
	/**
	 * 获取授权编号最大次序号
	 * @return 授权编号最大次序号
	 */
	Integer getMaxNumberDefineIndexSortid(Integer numberDefineId);
	
	/**
	 * 查询相同定义的信息
	 * @param numberDefineIndex 授权编号
	 */
	List<NumberDefineIndex> getSame(NumberDefineIndex numberDefineIndex);




}
