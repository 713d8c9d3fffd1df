package com.belvaza.zzdx.api;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.support.TextTaskCallback;

import java.util.Map;

/** The "choice for you" list of the campus server, a page at a time (curPage from 1). */
public final class ChoiceForYouApi {

	public static final String CHOICE_LIST_URL = "cam_iface40/choiceForYou.action";

	private ChoiceForYouApi() {
	}

	public static void requestChoiceList(Map<String, String> params, TextTaskCallback<?> callback) {
		BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class).request(CHOICE_LIST_URL, null,
				JSON.toJSONString(params), callback);
	}
}
