package com.bralefen.sdk.liveplay.detail.view;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralefen.sdk.hjdata.bean.FeedInfo;
import com.bralefen.sdk.imageloader.ImageHelper;

/** A picture feed's detail head: the picture under the author row. */
public class PicHeaderView extends DetailHeaderView {
    private final ImageView picture;

    public PicHeaderView(Context context, Handler handler) {
        super(context, handler);
        picture = new ImageView(context);
        picture.setAdjustViewBounds(true);
        contentFrame.addView(picture, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void showContent(FeedInfo feed) {
        ImageHelper.displayImage(feed.image, picture);
    }
}
