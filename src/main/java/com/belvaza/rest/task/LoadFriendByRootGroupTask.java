package com.belvaza.rest.task;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.db.DbInitializer;
import com.belvaza.rest.entities.BaseLoginServiceRequest;
import com.belvaza.rest.entities.BaseResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.quanotra.MobileCampus.zzu.im.entities.GroupInfo;

import java.util.List;

/** Asks for the user's contact groups and keeps their members as his system friends (the recent list's names). */
public class LoadFriendByRootGroupTask extends AsyncTask<Integer, Void, Void> {

	@Override
	protected Void doInBackground(Integer... params) {
		final long owner = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).getId();
		BaseLoginServiceRequest request = new BaseLoginServiceRequest() {
			@Override
			protected JSON getDataValue() {
				return new JSONObject();
			}

			@Override
			protected String getServiceData() {
				return "getContactGroups";
			}
		};
		BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class).request(request.getRequestMethod(), null, request.toJsonString(),
				new TextTaskCallback<List<GroupInfo>>() {
					@Override
					protected ResponseData<List<GroupInfo>> createResponseData(String text) {
						return new BaseResponseData<List<GroupInfo>>() {
							@Override
							protected List<GroupInfo> readData(JSONObject json) {
								return JSON.parseArray(json.getString("data"), GroupInfo.class);
							}
						};
					}

					@Override
					protected void success(List<GroupInfo> groups) {
						new DbInitializer().saveSystemFriends(owner, groups);
					}
				});
		return null;
	}
}
