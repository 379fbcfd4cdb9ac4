package com.melnelor.dcc.number.interfaces;

/**
 * 规则装饰接口
 * <p>
 * 在动态编号引擎装饰过程中，KEY 用来描述装饰的方式，VALUE 用来保存装饰的内容
 * <p>
 * 通过该依赖关系，很自然的得到两个具备规则公共方法
 * 
 * @see com.melnelor.dcc.number.interfaces.NumberRuleEngine
 * 
 */
public interface NumberRuleDecorator extends NumberRuleEngine {
	/**
	 * 该规则段是否命中
	 */
	boolean hasMatch();

	/**
	 * 获取该规则段具备的正则表达式
	 */
	String getRegex();

	/**
	 * 重新装饰,若装饰体是否需要初始化，则根据初始化参数进行初始化
	 * 
	 * @param isNeedInit
	 *            是否需要初始化
	 */
	void reset(String isNeedInit);

}
