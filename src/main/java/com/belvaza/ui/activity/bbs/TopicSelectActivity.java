/*
 * Screen for choosing a topic. It first shows hot topics, and a search pages through matching
 * topics 20 at a time. Requests go out through BbsRequestBusiness with callback objects from this
 * package that call back into the package-visible methods here. searchTopics reads the keyword and
 * pageIndex fields to build each request, so keyword must be non-null before it runs. Choosing a
 * topic returns it to the caller as an OK result and closes the screen.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.quanotra.MobileCampus.zzu.R;
import com.beldatix.common.view.XListView;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.rest.entities.bbs.TopicHotReqData;
import com.belvaza.rest.entities.bbs.TopicHotResult;
import com.belvaza.rest.entities.bbs.TopicItem;
import com.belvaza.rest.entities.bbs.TopicSearchReqData;
import com.belvaza.rest.entities.bbs.TopicSearchResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.SearchView;

public class TopicSelectActivity extends AppBaseActivity {
	
	XListView topicList;
	
	TopicListAdapter adapter;
	
	private SearchView searchView;
	
	private TopicSearchResult searchResult;
	
	TopicHotResult hotResult;
	
	String keyword;
	
	private LinearLayout progressLayout;
	
	int pageIndex = 0;
	
	private int pageSize = 20;
	
	ProgressBar progressBar;

	private TextView titleView;
	
    @Override
    protected int setContentViewId() {
        return R.layout.activity_topic_select;
    }

	public static Intent newIntent(Context context) {
		return new Intent(context, TopicSelectActivity.class);
	}
	
	private void loadHotTopics() {
		TopicHotReqData reqData = new TopicHotReqData();
		reqData.setPageSize(pageSize);

		new BbsRequestBusiness().request(reqData.getRequestMethod(),
                reqData.toJsonString(), new HotTopicsCallback(this));
	}

	/**
	 * The caller reads back the extras "id" and "title". A keyword row from handleSearchResult
	 * carries id -1.
	 */
	void returnSelectedTopic(TopicItem t) {
		Intent intentNotDel = new Intent();
		intentNotDel.putExtra("id", t.getId());
		intentNotDel.putExtra("title", t.getTitle());
		setResult(RESULT_OK, intentNotDel);
		finish();
	}

	void handleSearchResult(TopicSearchResult result) {
		// Results whose key differs from the current keyword are dropped, so a late reply to an
		// older search can't overwrite a newer one.
		if (result != null && keyword.equals(result.getKey())) {
			progressBar.setVisibility(View.GONE);
			topicList.stopLoadMore();

			// A page shorter than the page size means there is nothing more: 13 rows at page size
			// 20 turns load-more off. A null row list leaves it on.
			if (result.getRows() != null
					&& result.getRows().size() < result.getPageSize())
				topicList.setLoadMoreEnabled(false);
			else
				topicList.setLoadMoreEnabled(true);

			// Page 1 replaces the list and also sets the adapter keyword; later pages are
			// appended.
			if (result.getCurrPage() == 1) {
				adapter.setKeyword(result.getKey());
				List<TopicItem> rows = result.getRows() != null ? result.getRows() : new ArrayList<TopicItem>();
				// no exact match: offer the typed keyword itself as a topic
				if (!result.isResult()) {
					// When the result flag is false, the typed keyword is offered as the first
					// row: "abc" becomes "#abc#" with id -1.
					rows.add(0, new TopicItem(-1, "#" + keyword + "#"));
				}
				adapter.setHasResult(result.isResult());
				adapter.setData(rows);
			} else {
				adapter.setHasResult(result.isResult());
				adapter.addData(result.getRows());
			}
		}
	}
	
	/**
	 * Puts the adapter back in hot mode: an empty keyword, the result flag true, and the hotResult
	 * rows. The list is cleared when there are none.
	 */
	final void showHotTopics() {
		titleView.setText(R.string.topic_hot);
		progressLayout.setVisibility(View.GONE);
		adapter.setHasResult(true);
		adapter.setKeyword("");
		if (hotResult != null && hotResult.getRows() !=null && hotResult.getRows().size() > 0) {
			adapter.setPath(hotResult.getPath());
			adapter.setData(hotResult.getRows());
		} else {
			adapter.clearData();
		}
	}
	
	final void searchTopics() {
		// A blank or whitespace-only keyword sends nothing. The request itself uses the keyword
		// untrimmed.
		if (!TextUtils.isEmpty(keyword.trim())) {
			titleView.setText(R.string.topic_search_result);
			// The spinner shows only for the first page; later pages use the list's load-more,
			// which handleSearchResult stops.
			if (pageIndex == 0) {
				progressLayout.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
			}
			
			TopicSearchReqData reqData = new TopicSearchReqData();
			// pageIndex counts from zero while the request page counts from one, so index 0 asks
			// for page 1.
			reqData.setCurrPage(pageIndex + 1);
			reqData.setPageSize(pageSize);
			reqData.setTitle(keyword);
			new BbsRequestBusiness().request(reqData.getRequestMethod(), reqData.toJsonString(), new SearchTopicsCallback(this));

		}
	}
	
	@Override
	protected void onCreate() {
        setTitleMessage(R.string.topic_select);
		searchView = (SearchView) findViewById(R.id.searchView1);
		progressLayout = (LinearLayout) findViewById(R.id.layout_progressBar);
		progressLayout.setVisibility(View.GONE);
		progressBar = (ProgressBar) findViewById(net.drarara.pay.R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		topicList = (XListView) findViewById(R.id.listview_topic);
		// Pull-to-refresh stays off, and load-more starts off until handleSearchResult sees a full
		// page.
		topicList.setRefreshEnabled(false);
		topicList.setLoadMoreEnabled(false);
		topicList.setListViewListener(new TopicListLoadListener(this));
		titleView = (TextView)findViewById(net.drarara.pay.R.id.textView);
		
		searchView.setHint(getResources().getString(R.string.topic_search_hit));
		searchView.setSearchListener(new TopicSearchListener(this));

		adapter = new TopicListAdapter(this);
		topicList.setAdapter(adapter);
		topicList.setOnItemClickListener(new TopicItemClickListener(this));
		loadHotTopics();
	}
}
