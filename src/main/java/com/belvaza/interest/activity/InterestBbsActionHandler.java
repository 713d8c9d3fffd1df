package com.belvaza.interest.activity;

import android.content.Intent;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.interest.dialog.InterestBbsActionDialog;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.BaseResponseData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.DeleteBbsReqData;

/** Deletes the post and tells the circle's screens. */
class InterestBbsActionHandler implements InterestBbsActionDialog.ActionListener {
    final InterestHomeActivity activity;
    final BbsInfoResult bbs;

    InterestBbsActionHandler(InterestHomeActivity activity, BbsInfoResult bbs) {
        this.activity = activity;
        this.bbs = bbs;
    }

    @Override
    public void onDelete() {
        DeleteBbsReqData reqData = new DeleteBbsReqData();
        reqData.setType(DeleteBbsReqData.DeleteType.bbs);
        reqData.setId(bbs.getId());
        reqData.setShareId(bbs.getId());
        new BbsRequestBusiness().request(reqData.getRequestMethod(), reqData.toJsonString(), new ResponseCallback<Object>() {
            @Override
            public ResponseData<Object> createResponseData() {
                return new BaseResponseData<Object>() {
                    @Override
                    protected Object readData(JSONObject json) {
                        return json.get("data");
                    }
                };
            }

            @Override
            public void onSuccess(Object result) {
                activity.sendBroadcast(new Intent("action_interest_remove_bbs").putExtra("arg_interest_bbs_id", bbs.getId()));
            }

            @Override
            public void onFailure(String message) {
                activity.showToast(message);
            }
        });
    }
}
