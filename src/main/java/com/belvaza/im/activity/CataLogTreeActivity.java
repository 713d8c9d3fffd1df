package com.belvaza.im.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.BaseLoginServiceRequest;
import com.belvaza.rest.entities.BaseResponseData;
import com.belvaza.ui.common.AppBaseActivity;
import com.pulltorefresh.IphoneTreeView;
import com.quanotra.MobileCampus.zzu.R;
import com.quanotra.MobileCampus.zzu.im.entities.GroupInfo;
import com.quanotra.MobileCampus.zzu.im.entities.UserInfo;

import java.util.List;

/**
 * The contact tree: the user's contact groups from the campus server, with a search row; a contact opens
 * the chat with that user.
 */
public class CataLogTreeActivity extends AppBaseActivity implements ExpandableListView.OnChildClickListener {

	IphoneTreeView treeView;
	GroupContactAdapter adapter;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_catalog_tree;
	}

	@Override
	protected void onCreate() {
		treeView = (IphoneTreeView) findViewById(R.id.tree_contacts);
		adapter = new GroupContactAdapter(this, treeView);
		treeView.setAdapter(adapter);
		treeView.setOnChildClickListener(this);
		ContactGroupsRequest request = new ContactGroupsRequest();
		getRemoteAccessor().request(request.getRequestMethod(), null, request.toJsonString(),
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
						adapter.clearGroups();
						if (groups != null && !groups.isEmpty()) {
							adapter.addGroups(groups);
						}
					}
				});
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		UserInfo user = (UserInfo) adapter.getChild(groupPosition, childPosition);
		ChatOnlineActivity.launch(this, user.getID(), user.getName());
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		menu.add(0, R.id.cgroup_create, 0, "发起群聊");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		if (item.getItemId() == R.id.cgroup_create) {
			openActivity(CgroupCreateActivity.class);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Asks for the user's contact groups and their members. */
	static class ContactGroupsRequest extends BaseLoginServiceRequest {
		@Override
		protected JSON getDataValue() {
			return new JSONObject();
		}

		@Override
		protected String getServiceData() {
			return "getContactGroups";
		}
	}
}
