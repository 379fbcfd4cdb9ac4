package com.melnelor.dcc.number.service;

import com.melnelor.dcc.number.CounterInstance;

import java.util.List;

/**
 * Counter instances belong to a counter number. deleteByCounterno removes all of them at once.
 */
public interface CounterInstanceService {

	/**
	 *  通过计数器编号获取计数器实例列表
	 * @param counterno 计数器编号
	 * @return 计数器实例列表
	 */
	List<CounterInstance> listByCounterno(Integer counterno);
	
	/**
	 * 保存/修改计数器实例
	 * @param counterInstance 计数器实例
	 */
	CounterInstance save(CounterInstance counterInstance);
	
	/**
	 * 通过主键获取计数器实例
	 * @param id 主键
	 * @return 计数器实例
	 */
	CounterInstance get(Integer id);
	
	/**
	 * 通过主键删除计数器实例
	 * @param id 主键
	 */
	void delete(Integer id);
	
	/**
	 * 通过计数器编号删除计数器实例
	 * @param counterno 计数器编号
	 */
	void deleteByCounterno(Integer counterno);
}
