package com.belvaza.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsResponseData;
import com.belvaza.rest.entities.bbs.BbsUserListReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.quanotra.MobileCampus.zzu.R;

/** A user's page (extra "user_id"): the posts he published, newest first; a tap opens one. */
public class HomePageActivity extends AppBaseActivity {

	long userId;

	LoginUserResult loginUser;

	ListView listView;

	ArrayAdapter<BbsInfoResult> adapter;

	public static void openHomePage(Context context, long userId) {
		context.startActivity(new Intent(context, HomePageActivity.class).putExtra("user_id", userId));
	}

	@Override
	protected int setContentViewId() {
		return R.layout.bbs_home_page;
	}

	@Override
	protected void onCreate() {
		userId = getIntent().getLongExtra("user_id", 0);
		loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		setTitleMessage("个人主页");
		listView = getViewById(R.id.listview);
		adapter = new ArrayAdapter<BbsInfoResult>(this, android.R.layout.simple_list_item_1) {
			@Override
			public View getView(int position, View convertView, android.view.ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((android.widget.TextView) view).setText(getItem(position).getContent());
				return view;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(HomePageActivity.this, BbsNoteDetailActivity.class)
						.putExtra(BbsNoteDetailActivity.EXTRA_BBS_ID, adapter.getItem(position).getId()));
			}
		});
		loadFirstPage();
	}

	final void loadFirstPage() {
		BbsUserListReqData request = new BbsUserListReqData();
		request.setUserId(userId);
		request.setPageSize(20);
		new BbsRequestBusiness().request(request.getRequestMethod(), request.toJsonString(), new ResponseCallback() {
			@Override
			public ResponseData<JSONObject> createResponseData() {
				return new BbsResponseData<JSONObject>(JSONObject.class);
			}

			@Override
			public void onSuccess(Object result) {
				adapter.clear();
				adapter.addAll(((JSONObject) result).getJSONArray("rows").toJavaList(BbsInfoResult.class));
			}

			@Override
			public void onFailure(String message) {
				showToast(message);
			}
		});
	}
}
