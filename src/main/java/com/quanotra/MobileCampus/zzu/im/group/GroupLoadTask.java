package com.quanotra.MobileCampus.zzu.im.group;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.db.ChatGroupDao;
import com.belvaza.rest.entities.BaseLoginServiceRequest;
import com.belvaza.rest.entities.BaseResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.fragment.FragmentChat;
import com.quanotra.MobileCampus.zzu.im.entities.ChatGroupInfo;

import java.util.List;

/**
 * Loads the user's chat groups from the campus server into the local group table, marks them synced and tells
 * the recent list, which then shows the groups' names.
 */
public class GroupLoadTask implements Runnable {

	private final AppBaseActivity activity;

	public GroupLoadTask(AppBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final String userId = String.valueOf(BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).getId());
		BaseLoginServiceRequest request = new BaseLoginServiceRequest() {
			@Override
			protected JSON getDataValue() {
				return new JSONObject();
			}

			@Override
			protected String getServiceData() {
				return "getChatGroups";
			}
		};
		activity.getRemoteAccessor().request(request.getRequestMethod(), null, request.toJsonString(),
				new TextTaskCallback<List<ChatGroupInfo>>() {
					@Override
					protected ResponseData<List<ChatGroupInfo>> createResponseData(String text) {
						return new BaseResponseData<List<ChatGroupInfo>>() {
							@Override
							protected List<ChatGroupInfo> readData(JSONObject json) {
								return JSON.parseArray(json.getString("data"), ChatGroupInfo.class);
							}
						};
					}

					@Override
					protected void success(List<ChatGroupInfo> groups) {
						for (ChatGroupInfo group : groups) {
							new ChatGroupDao().saveGroup(group);
						}
						BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class).setChatGroupSync(userId, true);
						activity.sendBroadcast(new Intent(FragmentChat.RECENT_CONTACTS_ACTION).setPackage(activity.getPackageName()));
					}
				});
	}
}
