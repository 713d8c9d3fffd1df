package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.common.lib.pullrefresh.AutoLoadMoreListView;
import com.belvaza.interest.model.InterestBbsResponseData;
import com.belvaza.interest.model.InterestBbsResult;
import com.belvaza.net.ResponseCallback;
import com.belvaza.ui.activity.bbs.BbsListAdapter;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.common.BaseFragment;
import com.quanotra.MobileCampus.zzu.R;

/**
 * A BBS list of the main screen's BBS pager: the school's posts, newest first, a page more at the list's end;
 * a new post (ACTION_PUBLISH_BBS_UPDATE_FEED) reloads it, a deleted one (ACTION_UPDATE_DELETE_BBS) leaves it.
 */
public class FragmentBbsListItem extends BaseFragment implements Clear {

	/** The BBS lists: all schools', the hot posts, the user's school's. */
	public enum Bbs_Type {
		ALL("全部"), HOT("热门"), SCHOOL("本校");

		private final String typeValue;

		Bbs_Type(String typeValue) {
			this.typeValue = typeValue;
		}

		public String getTypeValue() {
			return typeValue;
		}
	}

	private static final int PAGE_SIZE = 10;
	private final Bbs_Type bbsType;
	private final ViewPager pager;
	private BbsListAdapter adapter;
	private boolean hasMore = true;

	private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BbsNoteDetailActivity.ACTION_UPDATE_DELETE_BBS.equals(intent.getAction())) {
				adapter.removeBbsInfo(intent.getLongExtra(BbsNoteDetailActivity.BUNDLE_KEY_DELETE_BBS_ID, 0));
			} else {
				refreshList();
			}
		}
	};

	public FragmentBbsListItem(Bbs_Type bbsType, ViewPager pager) {
		this.bbsType = bbsType;
		this.pager = pager;
	}

	public String getBbsType() {
		return bbsType.getTypeValue();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_bbs_list_item;
	}

	@Override
	protected void initViews() {
		AutoLoadMoreListView listView = findView(R.id.lv_bbs);
		adapter = new BbsListAdapter(getActivity(), getBbsType());
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(new AutoLoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				if (hasMore) {
					request(adapter.getLastBbsId());
				}
			}
		});
		IntentFilter filter = new IntentFilter("ACTION_PUBLISH_BBS_UPDATE_FEED");
		filter.addAction(BbsNoteDetailActivity.ACTION_UPDATE_DELETE_BBS);
		getActivity().registerReceiver(updateReceiver, filter);
		request(0);
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(updateReceiver);
		super.onDestroyView();
	}

	public void refreshList() {
		if (adapter != null) {
			adapter.setData(new java.util.ArrayList<Object>());
			request(0);
		}
	}

	private void request(final long lastId) {
		JSONObject data = new JSONObject().fluentPut("lastId", lastId).fluentPut("pageSize", PAGE_SIZE);
		new BbsRequestBusiness().request("share/list.action", data.toJSONString(), new ResponseCallback<InterestBbsResult>() {
			@Override
			public ResponseData<InterestBbsResult> createResponseData() {
				return new InterestBbsResponseData();
			}

			@Override
			public void onSuccess(Object result) {
				InterestBbsResult page = (InterestBbsResult) result;
				if (page != null && page.getRows() != null && adapter != null) {
					adapter.addBbsInfos(page.getRows());
					hasMore = page.getRows().size() == PAGE_SIZE;
				}
			}
		});
	}

	@Override
	public void end() {
	}
}
