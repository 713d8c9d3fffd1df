/*
 * Static builders for the moment requests of a feed: the count, which is converted to an int by
 * MomentCountListener, and one list page starting at an offset.
 */
package com.bralefen.sdk.liveplay.moment;

import android.text.TextUtils;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.liveplay.record.bean.MomentBean;

public class MomentRequests {
  /**
   * The caller's listener receives a plain int count, or a failure with errno 2 if the data cannot
   * be parsed.
   */
  public static void getMomentCount(ModelRequestListener<Integer> listener, String relateId) {
    MomentCountListener momentCountListener = new MomentCountListener(listener);
    ModelRequest<BaseBean> request =
      new ModelRequest<BaseBean>(HttpConstant.FEED.MOMENT_COUNT, momentCountListener);
    request.addGetParameter("relateid", relateId);
    HttpClient.addRequest(request);
  }

  public static void getMomentList(ModelRequestListener<MomentBean> listener, String relateId,
                                   String offset) {
    // A null or empty offset asks for the first page as "0"; any other offset is sent unchanged.
    if (TextUtils.isEmpty(offset)) {
      offset = "0";
    }
    ModelRequest<MomentBean> request =
      new ModelRequest<MomentBean>(HttpConstant.FEED.MOMENT_LIST, listener);
    request.addGetParameter("relateid", relateId);
    request.addGetParameter("offset", String.valueOf(offset));
    HttpClient.addRequest(request);
  }
}
