package com.belvaza.interest.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.interest.adapter.InterestCircleAdapter;
import com.belvaza.interest.model.InterestCircleListInfo;
import com.belvaza.interest.model.InterestCircleListReqData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.BaseResponseData;
import com.quanotra.MobileCampus.zzu.R;

import java.util.ArrayList;

/** The circles of one type, a page of the circle list; a tap on a circle's row opens its home. */
public class InterestCircleListFragment extends Fragment {
    private static final String TYPE_ID = "type_id";

    InterestCircleAdapter adapter;

    public static InterestCircleListFragment newInstance(long typeId) {
        InterestCircleListFragment fragment = new InterestCircleListFragment();
        Bundle args = new Bundle();
        args.putLong(TYPE_ID, typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.interest_fragment_circle_list, container, false);
        adapter = new InterestCircleAdapter(getContext(), new ArrayList<InterestCircleListInfo.InterestCircleModle>());
        ListView list = (ListView) view.findViewById(R.id.listView);
        list.setAdapter(adapter);
        final InterestCircleAdapter.CircleClickListener open = new InterestCircleAdapter.CircleClickListener() {
            @Override
            public void onCircleClick(int position) {
                InterestCircleListInfo.InterestCircleModle circle = (InterestCircleListInfo.InterestCircleModle) adapter.getItem(position);
                startActivity(InterestHomeActivity.createIntent(getContext(), circle.getId(), circle.getName()));
            }
        };
        adapter.setListener(open);
        list.setOnItemClickListener((parent, row, position, id) -> open.onCircleClick(position));
        InterestCircleListReqData reqData = new InterestCircleListReqData();
        reqData.setTypeId(getArguments().getLong(TYPE_ID));
        reqData.setCurrPage(1);
        reqData.setPageSize(20);
        new BbsRequestBusiness().request(reqData.getRequestMethod(), reqData.toJsonString(), new CircleListCallback());
        return view;
    }

    class CircleListCallback implements ResponseCallback<InterestCircleListInfo> {
        @Override
        public ResponseData<InterestCircleListInfo> createResponseData() {
            return new BaseResponseData<InterestCircleListInfo>() {
                @Override
                protected InterestCircleListInfo readData(JSONObject json) {
                    return json.getObject("data", InterestCircleListInfo.class);
                }
            };
        }

        @Override
        public void onSuccess(Object result) {
            InterestCircleListInfo info = (InterestCircleListInfo) result;
            if (info != null && info.getRows() != null) {
                adapter.setCircles(info.getRows());
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(String message) {
            if (getContext() != null) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Exception e) {
            onFailure(e.getMessage());
        }
    }
}
