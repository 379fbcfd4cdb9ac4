/*
 * Stand-in for the platform module com.melnelor.bdf.util.spring, which no registry serves: the beans
 * of the Spring context for code that is not itself a bean.
 */
package com.melnelor.bdf.util.spring;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class SpringContextUtil implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static Object getBean(String name) {
		return context.getBean(name);
	}
}
