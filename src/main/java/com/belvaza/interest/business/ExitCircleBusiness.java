package com.belvaza.interest.business;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.BaseResponseData;

/** Leaves a circle; the circle's screens hear "action_interest_leave". */
public class ExitCircleBusiness {

    public interface ExitListener {
        void onExit(int circleId);
    }

    private final Context context;

    public ExitCircleBusiness(Context context) {
        this.context = context;
    }

    public void exit(final long circleId, final ExitListener listener) {
        new BbsRequestBusiness().request("circle/exit.action", new JSONObject().fluentPut("id", circleId).toJSONString(),
                new ResponseCallback<Object>() {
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
                        context.sendBroadcast(new Intent("action_interest_leave").putExtra("arg_interest_id", circleId));
                        listener.onExit((int) circleId);
                    }

                    @Override
                    public void onFailure(String message) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
