/*
 * Placeholder page for the live pager, made of a background thumbnail, a loading image and a text
 * inflated into this layout. setLoadingData loads a thumbnail URL into the background. showLoading
 * and showLoadingText make the view and all three children visible with the given text.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveplay.R;

public class LiveLoadingView extends RelativeLayout {
    private TextView loadingText;
    private ImageView bgImage;
    private ImageView loadingImage;

    public LiveLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LiveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.hj_live_loading, this);
        setBackgroundColor(context.getResources().getColor(R.color.hj_ui_transparent));
        loadingImage = (ImageView) findViewById(R.id.loading_image);
        loadingText = (TextView) findViewById(R.id.loading_text);
        bgImage = (ImageView) findViewById(R.id.loading_bg);
        // Being clickable, the view consumes taps, so taps do not pass to views behind it while it
        // covers them.
        setClickable(true);
    }

    public void showLoading() {
        // Uses a fixed default message; call showLoadingText for custom text.
        showLoadingText("请稍候...");
    }

    public void showLoadingText(String loadingText) {
        setVisibility(View.VISIBLE);
        bgImage.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.VISIBLE);

        this.loadingText.setVisibility(View.VISIBLE);
        this.loadingText.setText(loadingText);
    }

    public void setLoadingData(String detailThumb) {
        // Any Throwable from the image loader is printed and swallowed, so a failed thumbnail
        // never propagates to the pager adapter that calls this.
        try {
            ImageHelper.displayImage(detailThumb, bgImage, BitmapUtils.getVideoImageOptions());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
