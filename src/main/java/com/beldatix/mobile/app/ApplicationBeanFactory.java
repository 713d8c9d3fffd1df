package com.beldatix.mobile.app;

import android.content.Context;

import com.beldatix.mobile.core.ContextAware;

import java.util.HashMap;
import java.util.Map;

/**
 * The application's beans: one instance per class. A class that nobody registered is created on first
 * use with its no-argument constructor and, if it is {@link ContextAware}, given the application context.
 */
public class ApplicationBeanFactory implements ComponentRegistry {

	private final Context context;
	private final Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();

	public ApplicationBeanFactory(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public <T> void register(Class<T> type, T component) {
		registerBean(type, component);
	}

	public synchronized <T> void registerBean(Class<T> type, T bean) {
		beans.put(type, bean);
	}

	public synchronized <T> T getBean(Class<T> type) {
		Object bean = beans.get(type);
		if (bean == null) {
			try {
				bean = type.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("cannot create bean " + type.getName(), e);
			}
			if (bean instanceof ContextAware) {
				((ContextAware) bean).setContext(context);
			}
			beans.put(type, bean);
		}
		return type.cast(bean);
	}
}
