package com.belvaza.interest.fragment;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.interest.activity.InterestListActivity;
import com.belvaza.interest.adapter.InterestListAdapter;
import com.belvaza.interest.model.InterestInfo;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.BaseResponseData;
import com.belvaza.ui.common.BaseFragment;
import com.quanotra.MobileCampus.zzu.R;

import java.util.List;

/** The BBS tab's circles page: the search entry, the user's circles (or an empty note) and the hot circles. */
public class FragmentInterest extends BaseFragment implements InterestListAdapter.OnEmptyClickListener {
    private static final int HOT_COUNT = 9;

    InterestListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.interest_fragment_interest;
    }

    @Override
    protected void initViews() {
        adapter = new InterestListAdapter(getContext());
        adapter.setShowMore(false);
        adapter.setEmptyClickListener(this);
        ((ListView) findView(R.id.listView)).setAdapter(adapter);
    }

    @Override
    protected void onLazyLoad() {
        refresh();
    }

    /** Loads the user's circles and the hot circles again. */
    public void refresh() {
        load("circle/mine.action", new JSONObject(), true);
        load("circle/hot.action", new JSONObject().fluentPut("pageSize", HOT_COUNT), false);
    }

    private void load(String method, JSONObject request, final boolean mine) {
        new BbsRequestBusiness().request(method, request.toJSONString(), new ResponseCallback<JSONObject>() {
            @Override
            public ResponseData<JSONObject> createResponseData() {
                return new BaseResponseData<JSONObject>() {
                    @Override
                    protected JSONObject readData(JSONObject json) {
                        return json.getJSONObject("data");
                    }
                };
            }

            @Override
            public void onSuccess(Object result) {
                List<InterestInfo> rows = ((JSONObject) result).getJSONArray("rows").toJavaList(InterestInfo.class);
                if (mine) {
                    adapter.clearMyInterests();
                    adapter.addMyInterests(rows);
                } else {
                    adapter.clearHotInterests();
                    adapter.addHotInterests(rows);
                    adapter.setHasMoreHot(((JSONObject) result).getIntValue("totalCount") > rows.size());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** The hot circles' "all" link: every circle by type. */
    @Override
    public void onEmptyClick() {
        startActivity(new Intent(getContext(), InterestListActivity.class));
    }
}
