package com.belvaza.interest.activity;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.adapter.InterestListFragmentPagerAdapter;
import com.belvaza.interest.model.InterestCircleTypeModle;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.BaseResponseData;

/** Builds the pager and its tabs from the circle types the server gives. */
class InterestCircleTypeCallback implements ResponseCallback<InterestCircleTypeModle> {
    final InterestListActivity activity;

    InterestCircleTypeCallback(InterestListActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseData<InterestCircleTypeModle> createResponseData() {
        return new BaseResponseData<InterestCircleTypeModle>() {
            @Override
            protected InterestCircleTypeModle readData(JSONObject json) {
                return json.toJavaObject(InterestCircleTypeModle.class);
            }
        };
    }

    @Override
    public void onSuccess(Object result) {
        InterestCircleTypeModle model = (InterestCircleTypeModle) result;
        if (model == null || model.getData() == null || model.getData().getRows() == null) {
            return;
        }
        activity.circleTypes = model.getData().getRows();
        activity.pagerAdapter = new InterestListFragmentPagerAdapter(activity.getSupportFragmentManager(), activity.circleTypes);
        activity.viewPager.setAdapter(activity.pagerAdapter);
        activity.tabLayout.setupWithViewPager(activity.viewPager);
        activity.tabLayout.setTabMode(0);
    }

    @Override
    public void onFailure(String message) {
        activity.showToast(message);
    }

    @Override
    public void onError(Exception e) {
        onFailure(e.getMessage());
    }
}
