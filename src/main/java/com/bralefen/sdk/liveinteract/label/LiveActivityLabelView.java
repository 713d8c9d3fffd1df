/*
 * Shows up to two tappable activity label images for a live room. The host sets the author and
 * live ids, then getInformation requests the labels. The reply listener fills labels, hasLabels
 * and the images, and taps open the matching label link. Visibility depends on both the host's
 * visible flag and whether labels arrived, and reset clears ids and labels between rooms.
 */
package com.bralefen.sdk.liveinteract.label;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbaseui.dispatch.ActivityH5Inner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveActivityLabelView extends LinearLayout
    implements View.OnClickListener
{

    /**
     * Author the labels belong to; the request listener compares it to drop stale replies.
     */
    String authorId;
    /**
     * When true, only the first label image is shown.
     */
    boolean compactMode;
    ImageView firstImage;
    /**
     * Set once a non-empty label reply has been applied; reset clears it.
     */
    boolean hasLabels;
    /**
     * Last applied label reply; onClick reads it to pick each image's link.
     */
    LiveActivityLabelListBean labels;
    private String liveId;
    ImageView secondImage;
    /**
     * Host's wish to show the view; while false, the view stays hidden even with labels present.
     */
    boolean visible;

    public LiveActivityLabelView(Context context)
    {
        super(context);
        authorId = "";
        liveId = "";
        visible = true;
        hasLabels = false;
        compactMode = false;
        labels = null;
        initView(context);
    }

    public LiveActivityLabelView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        authorId = "";
        liveId = "";
        visible = true;
        hasLabels = false;
        compactMode = false;
        labels = null;
        initView(context);
    }

    public LiveActivityLabelView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        authorId = "";
        liveId = "";
        visible = true;
        hasLabels = false;
        compactMode = false;
        labels = null;
        initView(context);
    }

    /**
     * A link starting with bralefen opens as an intent; one starting with http opens in the in-app
     * web page with author, live and user ids appended; anything else is ignored.
     */
    private void openUrl(String s, String s1)
    {
        if (TextUtils.isEmpty(s))
        {
            return;
        }
        // Custom-scheme links go to whatever activity handles ACTION_VIEW; if none does,
        // startActivity throws and a fixed toast is shown.
        if (s.startsWith("bralefen"))
        {
            try
            {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(s));
                getContext().startActivity(intent);
            }
            catch (Exception exception1)
            {
                ToastUtils.showShort(AppConfig.getAppContext(), "\u8df3\u8f6c\u5931\u8d25");
            }
            return;
        }
        if (!s.startsWith("http"))
        {
            return;
        }
        StringBuilder obj = new StringBuilder(s);
        if (!s.contains("?"))
        {
            obj.append("?");
        }
        obj.append((new StringBuilder("&authorId=")).append(authorId).toString()).append((new StringBuilder("&liveId=")).append(liveId).toString()).append((new StringBuilder("&userId=")).append(UserUtils.getUserId()).toString());
        LogUtils.d("LiveLabel", obj.toString());
        LogUtils.d("BRALEFEN_DEBUG", (new StringBuilder("checklabel url=")).append(obj.toString()).toString());
        ActivityH5Inner.start(getContext(), obj.toString(), null);
    }

    /**
     * A missing context counts as finishing and a non-Activity context as never finishing. The
     * request listener and onClick use this to skip work after the host closes.
     */
    final boolean isActivityFinishing()
    {
        Context context = getContext();
        if (context == null)
        {
            return true;
        }
        if (context instanceof Activity)
        {
            return ((Activity)context).isFinishing();
        }
        return false;
    }

    /**
     * Does nothing unless both ids are set and the activity label UI flag is on in SDKCore.
     * Otherwise it stores the compact choice and queues a ModelRequest for the label endpoint with
     * author and relateid (the live id) parameters. The listener receives the author id as it is
     * now, so a later setAuchorUid makes that reply be dropped.
     */
    public void getInformation(boolean flag)
    {
        if (TextUtils.isEmpty(authorId) || TextUtils.isEmpty(liveId) || !SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_ACTIVITY_LABEL))
        {
            LogUtils.d("LiveLabel", "information=null");
            return;
        } else
        {
            compactMode = flag;
            String author = authorId;
            Map<String, String> hashmap = new HashMap<String, String>();
            hashmap.put("author", author);
            hashmap.put("relateid", (new StringBuilder()).append(liveId).toString());
            String url = HttpUtils.formatUrlByMethod(HttpConstant.ACTIVITY.LiveIconLabel, hashmap);
            HttpClient.addRequest(new ModelRequest(0, url, new LiveActivityLabelRequestListener(this, author)));
            return;
        }
    }

    public void init()
    {
        reset();
    }

    /**
     * Builds the two image views in code, stacked vertically at the same fixed size taken from
     * dimension resources. Both start GONE and route taps to onClick.
     */
    public void initView(Context context)
    {
        setOrientation(1);
        removeAllViews();
        firstImage = new ImageView(context);
        secondImage = new ImageView(context);
        firstImage.setId(R.id.name_live_label_one);
        secondImage.setId(R.id.name_live_label_two);
        firstImage.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        secondImage.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        int i = getResources().getDimensionPixelSize(R.dimen.hj_ui_live_activity_image_width);
        int j = getResources().getDimensionPixelSize(R.dimen.hj_ui_live_activity_image_height);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(i, j);
        addView(firstImage, layoutparams);
        layoutparams.topMargin = DensityUtil.dip2px(context, 15F);
        addView(secondImage, layoutparams);
        firstImage.setVisibility(8);
        secondImage.setVisibility(8);
        firstImage.setOnClickListener(this);
        secondImage.setOnClickListener(this);
    }

    /**
     * Taps are ignored once the host is finishing or before labels exist. The first image opens
     * label 0 and the second opens label 1, and each opened link is also reported to
     * EventAgentWrapper.
     */
    @Override
    public void onClick(View view)
    {
        if (isActivityFinishing() || labels == null || labels.list == null || labels.list.size() == 0)
        {
            return;
        }
        List<LiveActivityLabelBean> list = labels.list;
        if (view.getId() == R.id.name_live_label_one)
        {
            if (list.size() > 0)
            {
                LiveActivityLabelBean bean = list.get(0);
                if (SDKCore.isDebugMode())
                {
                    LogUtils.d("BRALEFEN_DEBUG", (new StringBuilder("start H5 url=")).append(bean.url).toString());
                }
                openUrl(bean.url, bean.image);
                EventAgentWrapper.onLiveBusiness(AppConfig.getAppContext(), bean.url);
            }
        } else
        if (view.getId() == R.id.name_live_label_two && list.size() > 1)
        {
            LiveActivityLabelBean bean = list.get(1);
            if (SDKCore.isDebugMode())
            {
                LogUtils.d("BRALEFEN_DEBUG", (new StringBuilder("start H5 url=")).append(bean.url).toString());
            }
            openUrl(bean.url, bean.image);
            EventAgentWrapper.onLiveBusiness(AppConfig.getAppContext(), bean.url);
        }
    }

    /**
     * Clears room ids, labels and compact mode and hides the view for the next room; the visible
     * flag is kept.
     */
    public void reset()
    {
        authorId = "";
        liveId = "";
        hasLabels = false;
        setVisibility(8);
        labels = null;
        compactMode = false;
    }

    /**
     * In label test mode the given uid is replaced by a fixed test id.
     */
    public void setAuchorUid(String s)
    {
        if (SDKCore.getInstance().isEnableLabelTest())
        {
            authorId = "10000001";
            return;
        } else
        {
            authorId = s;
            return;
        }
    }

    public void setLiveId(String s)
    {
        liveId = s;
    }

    /**
     * The view is hidden whenever visible is false; when true, it is shown only if a label reply
     * has been applied.
     */
    public void setVisiableShow(boolean flag)
    {
        visible = flag;
        if (!visible)
        {
            setVisibility(8);
        } else
        if (hasLabels)
        {
            setVisibility(0);
            return;
        } else
        {
            setVisibility(8);
            return;
        }
    }
}
