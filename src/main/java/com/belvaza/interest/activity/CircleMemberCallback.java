/*
 * Handles the circle member list response for the detail screen. The JSON data string is parsed
 * into an InterestCircleUserResut, the total member count label is written, and the rows are
 * stored on the activity and shown through a freshly built LimitedMemberAdapter; errors and
 * failures show a toast.
 */
package com.belvaza.interest.activity;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.interest.adapter.LimitedMemberAdapter;
import com.belvaza.interest.business.CircleUserBusiness;
import com.belvaza.interest.model.InterestCircleUserResut;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.utils.Logger2;

class CircleMemberCallback implements CircleUserBusiness.CircleUserCallback {

    /**
     * 兴趣圈详情
     */
    final InterestDetailDataActivity activity;

    CircleMemberCallback(InterestDetailDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DefaultPayResResult response) {
        // 解析json数据
        String jsonData = response.getData();
        Logger2.debug("---调用圈成员列表接口：" + jsonData.toString());
        InterestCircleUserResut result = JSONObject.parseObject(jsonData, InterestCircleUserResut.class);
        if (result != null) {
            activity.memberCountView.setText(result.getUserCount() + "人");
            activity.members = result.getRows();
            // A new adapter is built on every successful response and set on the list, so a
            // repeated call replaces the shown members instead of appending to them.
            activity.memberAdapter = new LimitedMemberAdapter(activity);
            // The adapter's max count is set to nine only when there are nine or more rows, e.g.
            // 12 members set it, 4 members leave it unset.
            if (activity.members.size() >= 9) {
                activity.memberAdapter.setMaxCount(9);
            }
            activity.memberAdapter.addAll(activity.members);
            activity.memberList.setAdapter(activity.memberAdapter);
        }
    }

    @Override
    public void onError(Exception e) {
        onFailure(e.getMessage());
    }

    @Override
    public void onFailure(String error) {
        activity.showToast(error);
    }

}
