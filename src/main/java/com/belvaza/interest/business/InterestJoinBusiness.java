package com.belvaza.interest.business;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.BaseResponseData;

/**
 * Joins a circle, or applies to where the admin must approve (userApply); the callback hears 0 for an
 * application waiting for review and 1 for a member at once, and a join is broadcast to the circle's screens.
 */
public class InterestJoinBusiness {

    public interface JoinCallback {
        void onResult(int state);
    }

    private final Context context;
    private JoinCallback callback;

    public InterestJoinBusiness(Context context) {
        this.context = context;
    }

    public void setCallback(JoinCallback callback) {
        this.callback = callback;
    }

    public void join(final long circleId, boolean userApply) {
        new BbsRequestBusiness().request("circle/join.action", new JSONObject().fluentPut("id", circleId)
                .fluentPut("userApply", userApply).toJSONString(), new ResponseCallback<Integer>() {
            @Override
            public ResponseData<Integer> createResponseData() {
                return new BaseResponseData<Integer>() {
                    @Override
                    protected Integer readData(JSONObject json) {
                        JSONObject data = json.getJSONObject("data");
                        return data != null && data.getIntValue("applyState") == 1 ? 0 : 1;
                    }
                };
            }

            @Override
            public void onSuccess(Object result) {
                int state = (Integer) result;
                if (state == 1) {
                    context.sendBroadcast(new Intent("action_interest_join").putExtra("arg_interest_id", circleId));
                }
                if (callback != null) {
                    callback.onResult(state);
                }
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Exception e) {
                onFailure(e.getMessage());
            }
        });
    }
}
