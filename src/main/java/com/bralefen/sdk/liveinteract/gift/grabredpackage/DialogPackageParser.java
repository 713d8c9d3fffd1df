package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import com.bralefen.sdk.hjbase.utils.GsonUtils;

import org.json.JSONObject;

/** Reads a red packet's detail (shares, amounts, comment, receivers) from the decoded reply; null on an error or a bad reply. */
final class DialogPackageParser {

    static DialogPackageInfoBean parse(String reply) {
        try {
            JSONObject json = new JSONObject(reply);
            JSONObject data = json.optJSONObject("data");
            if (json.optInt("errno", -1) != 0 || data == null) {
                return null;
            }
            return GsonUtils.fromJson(data.toString(), DialogPackageInfoBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
