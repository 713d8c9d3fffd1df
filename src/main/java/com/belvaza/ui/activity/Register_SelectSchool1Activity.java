package com.belvaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ApiUrls;
import com.belvaza.rest.entities.BaseResponseData;
import com.belvaza.rest.entities.regist.SchoolResult;
import com.belvaza.rest.task.ToastTaskCallback;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.quanotra.MobileCampus.zzu.R;

import java.util.ArrayList;
import java.util.List;

/** Registration, step one: the user chooses a school from the server's list; it is returned as "schoolInfo". */
public class Register_SelectSchool1Activity extends AppBaseActivity {

	private final List<SchoolResult> schools = new ArrayList<SchoolResult>();
	private ArrayAdapter<String> adapter;

	public static void startForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, Register_SelectSchool1Activity.class), requestCode);
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_register_select_school;
	}

	@Override
	protected void onCreate() {
		((TitleView) findView(R.id.tv_titleView)).setTitle("选择学校");
		ListView list = findView(R.id.school_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(RESULT_OK, new Intent().putExtra("schoolInfo", schools.get(position)));
				finish();
			}
		});
		getRemoteAccessor().request(ApiUrls.GET_RISE_SCHOOL_LIST_URL, null, "{}", new ToastTaskCallback<List<SchoolResult>>() {
			@Override
			protected ResponseData<List<SchoolResult>> createResponseData(String text) {
				return new BaseResponseData<List<SchoolResult>>() {
					@Override
					protected List<SchoolResult> readData(JSONObject json) {
						return json.getJSONArray("data").toJavaList(SchoolResult.class);
					}
				};
			}

			@Override
			protected void success(List<SchoolResult> result) {
				schools.addAll(result);
				for (SchoolResult school : result) {
					adapter.add(school.getName());
				}
			}
		});
	}
}
