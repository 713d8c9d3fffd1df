package com.beldatix.mobile.core;

import android.content.Context;

/** A bean that the bean factory hands the application context to when it creates it. */
public interface ContextAware {

	void setContext(Context ctx);
}
