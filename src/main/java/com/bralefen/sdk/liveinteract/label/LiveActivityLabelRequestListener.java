/*
 * Applies the label request reply to a LiveActivityLabelView. The author id captured at request
 * time is compared with the view's current one, so replies for an earlier room are dropped. A
 * reply with labels is stored in the view, may have its first label replaced by test data from
 * SDKCore, and is shown as one or two images. An empty reply or a failure hides both images and
 * the view.
 */
package com.bralefen.sdk.liveinteract.label;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.imageloader.ImageHelper;

import java.util.List;

// Referenced classes of package com.bralefen.sdk.liveinteract.label:
//            LiveActivityLabelView

class LiveActivityLabelRequestListener
    implements ModelRequestListener
{

    /**
     * Author id the request was made for, checked against labelView.authorId on every reply.
     */
    final String authorId;
    final LiveActivityLabelView labelView;

    LiveActivityLabelRequestListener(LiveActivityLabelView liveactivitylabelview, String s)
    {
        super();
        labelView = liveactivitylabelview;
        authorId = s;
    }

    public void handleLabels(LiveActivityLabelListBean liveactivitylabellistbean)
    {
        if (labelView.isActivityFinishing() || !TextUtils.equals(authorId, labelView.authorId))
        {
            return;
        }
        // A null bean, null list or empty list is handled like a failure with code -1.
        if (liveactivitylabellistbean == null || liveactivitylabellistbean.list == null || liveactivitylabellistbean.list.size() <= 0)
        {
            onFailure(null, -1, "");
            return;
        }
        labelView.labels = liveactivitylabellistbean;
        // In label test mode, with both test values set, the first label's image and url are
        // replaced.
        if (SDKCore.getInstance().isEnableLabelTest() && SDKCore.getInstance().testLabelImage != null && SDKCore.getInstance().testLabelUrl != null)
        {
            labelView.labels.list.get(0).image = SDKCore.getInstance().testLabelImage;
            labelView.labels.list.get(0).url = SDKCore.getInstance().testLabelUrl;
        }
        List<LiveActivityLabelBean> list = labelView.labels.list;
        labelView.hasLabels = true;
        LogUtils.d("LiveLabel", list.toString());
        // Compact mode shows only the first image even when more labels exist; e.g. three labels
        // show one image in compact mode and two otherwise. Labels past the second are never
        // shown.
        if (list.size() == 1 || labelView.compactMode)
        {
            ImageHelper.displayImage(list.get(0).image, labelView.firstImage);
            labelView.firstImage.setVisibility(0);
            labelView.secondImage.setVisibility(8);
            labelView.setVisibility(0);
        } else
        if (list.size() > 1)
        {
            labelView.firstImage.setVisibility(0);
            labelView.secondImage.setVisibility(0);
            labelView.setVisibility(0);
            ImageHelper.displayImage(list.get(0).image, labelView.firstImage);
            ImageHelper.displayImage(list.get(1).image, labelView.secondImage);
        }
        // The view may have been made visible above. If the host asked to hide it, it is hidden
        // again while hasLabels stays true, so setVisiableShow can reveal it later.
        if (!labelView.visible)
        {
            labelView.setVisibility(8);
        }
    }

    @Override
    public void onFailure(HttpError httperror, int i, String s)
    {
        if (labelView.isActivityFinishing() || !TextUtils.equals(authorId, labelView.authorId))
        {
            return;
        }
        if (!TextUtils.isEmpty(s))
        {
            LogUtils.d("LiveLabel", s);
        }
        labelView.firstImage.setVisibility(8);
        labelView.secondImage.setVisibility(8);
        labelView.setVisibility(8);
    }

    @Override
    public void onResponse(Object obj)
    {
        handleLabels((LiveActivityLabelListBean)obj);
    }
}
