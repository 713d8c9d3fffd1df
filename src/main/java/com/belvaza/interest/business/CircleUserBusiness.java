package com.belvaza.interest.business;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.BaseResponseData;
import com.belvaza.rest.entities.DefaultPayResResult;

/** A circle's members; the answer's data is handed on as JSON text. */
public class CircleUserBusiness {

    public interface CircleUserCallback {
        void onSuccess(DefaultPayResResult response);

        void onError(Exception e);

        void onFailure(String error);
    }

    public void loadMembers(long circleId, final CircleUserCallback callback) {
        new BbsRequestBusiness().request("circle/members.action", new JSONObject().fluentPut("id", circleId).toJSONString(),
                new ResponseCallback<DefaultPayResResult>() {
                    @Override
                    public ResponseData<DefaultPayResResult> createResponseData() {
                        return new BaseResponseData<DefaultPayResResult>() {
                            @Override
                            protected DefaultPayResResult readData(JSONObject json) {
                                DefaultPayResResult result = new DefaultPayResResult();
                                result.setData(json.getString("data"));
                                return result;
                            }
                        };
                    }

                    @Override
                    public void onSuccess(Object result) {
                        callback.onSuccess((DefaultPayResResult) result);
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }
                });
    }
}
