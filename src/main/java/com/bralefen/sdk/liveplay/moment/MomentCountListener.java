/*
 * Turns the raw moment-count response into an Integer for the caller's listener. The data field is
 * parsed as JSON and its count value as an int, and any failure in that is reported as errno 2.
 */
package com.bralefen.sdk.liveplay.moment;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpApi;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

import org.json.JSONObject;

final class MomentCountListener implements ModelRequestListener<BaseBean> {
  final ModelRequestListener<Integer> listener;

  MomentCountListener(ModelRequestListener<Integer> listener) {
    this.listener = listener;
  }

  public void handleCountResponse(BaseBean response) {
    try {
      JSONObject jsonObject = new JSONObject(response.data);
      // optString returns text for both string and number values: {"count":"12"} and {"count":12}
      // both give 12. A missing count gives "", and parseInt then throws, which leads to the errno
      // 2 failure.
      int count = Integer.parseInt(jsonObject.optString("count"));
      HttpApi.postResponse(listener, count);
    } catch (Exception e) {
      e.printStackTrace();
      onFailure(null, 2, HttpApi.getErrMsg(2));
    }
  }

  @Override
  public void onFailure(HttpError httpError, int errno, String message) {
    HttpApi.postFailure(listener, httpError, errno, message);
  }

  @Override
  public void onResponse(BaseBean bean) {
    handleCountResponse(bean);
  }
}
