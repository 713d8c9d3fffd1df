package com.beldatix.mobile.core.context;

import com.beldatix.mobile.app.ApplicationBeanFactory;

/** Holds the application's bean factory, set when the application starts. */
public final class BeanFactoryHelper {

	private static ApplicationBeanFactory factory;

	private BeanFactoryHelper() {
	}

	public static void setFactory(ApplicationBeanFactory beanFactory) {
		factory = beanFactory;
	}

	public static ApplicationBeanFactory getFactory() {
		return factory;
	}

	public static ApplicationBeanFactory getInstance() {
		return factory;
	}

	public static ApplicationBeanFactory getBeanFactory() {
		return factory;
	}
}
