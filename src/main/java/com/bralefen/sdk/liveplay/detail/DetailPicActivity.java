/*
 * Picture version of the detail screen: it supplies a picture header view, the picture reply type
 * and type label, and the source name "pic" to the base activity.
 */
package com.bralefen.sdk.liveplay.detail;

import android.content.Context;
import android.os.Handler;

import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.detail.view.DetailHeaderView;
import com.bralefen.sdk.liveplay.detail.view.PicHeaderView;

public class DetailPicActivity extends DetailBaseActivity {
  @Override
  protected DetailHeaderView createHeaderView(Context context, Handler handler) {
    return new PicHeaderView(context, handler);
  }

  /**
   * Sends a request only when syn is false. That request passes the same id as both relateid and
   * imageid, and because it has no listener, nothing here reads its response.
   */
  @Override
  protected void requestFeed(String id, boolean syn) {
    if (!syn) {
      ModelRequest<FocusInfo> request =
        new ModelRequest<FocusInfo>(HttpConstant.FEED.ImagePlay, null);
      request.addGetParameter("relateid", id);
      request.addGetParameter("imageid", id);
      HttpClient.addRequest(request);
    }
  }

  @Override
  protected String getTypeText() {
    return getString(R.string.hj_ui_liveplay_detail_type_picture);
  }

  @Override
  protected String getReplyType() {
    return HttpConstant.REPLY.reply_Type_pic;
  }

  @Override
  protected String getSourceName() {
    return "pic";
  }
}
