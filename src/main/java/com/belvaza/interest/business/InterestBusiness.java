package com.belvaza.interest.business;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.net.ResponseCallback;

/** The circle admin's count of applications waiting for review. */
public class InterestBusiness {

    public void loadPendingCount(long circleId, ResponseCallback callback) {
        new BbsRequestBusiness().request("circle/applyNumber.action",
                new JSONObject().fluentPut("id", circleId).toJSONString(), callback);
    }
}
