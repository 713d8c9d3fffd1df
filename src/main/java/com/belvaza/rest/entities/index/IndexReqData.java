package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/** Asks for the home screen's data: banners, sub-apps and the school. */
public class IndexReqData extends BaseLoginServiceRequest {

    @Override
    protected JSON getDataValue() {
        return new JSONObject();
    }

    @Override
    protected String getServiceData() {
        return "index";
    }
}
