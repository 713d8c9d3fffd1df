/*
 * Fragment that gates entry to a private broadcast. When its view is created it shows the
 * background image and requests the feed for the live id taken from the Bundle given to setInfo,
 * with privacy=Y. handleFocusInfo then either starts the live at once through SecretLiveCallback
 * or shows SecretLiveView with the fetched info, depending on the info's privacy_info. That view
 * is released when the fragment detaches. setInfo must be called before the view is created for
 * any query to be sent.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imageloader.ImageHelper;

import java.util.HashMap;
import java.util.Map;

public class SecretLiveFragment extends Fragment {

    private Bundle info;

    private ImageView imageBg;
    private SecretLiveView secretLiveView;
    SecretLiveCallback callback;

    int liveType = 1;

    public interface SecretLiveCallback {
        void startLive();

        void onGetInfoFailure(HttpError error, int errno, String errmsg);
    }

    public SecretLiveFragment() {

    }


    /**
     * With no callback set, the start signal is lost rather than deferred.
     */
    final void dispatchStartLive() {
        if (callback != null) {
            callback.startLive();
        }
    }

    /**
     * Returns early when the hosting activity is gone or finishing, so no views are touched after
     * the screen is leaving.
     */
    private void showPrivacyView(FocusInfo info) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        secretLiveView.setVisibility(View.VISIBLE);
        secretLiveView.setLiveState(true);
        secretLiveView.setData(info);
        secretLiveView.setBackgroundResource(R.color.hj_ui_alpha80_black);
        secretLiveView.setPrivacyLiveCallBack(privacyCallBack);
    }

    /**
     * Requires info.feed to be non-null; the parameter shadows the Bundle field. With
     * authorizedCheck true and privacy_info null, authorized stays false and the privacy view is
     * shown; with authorizedCheck false the live starts whatever privacy_info holds.
     */
    final void handleFocusInfo(FocusInfo info, boolean authorizedCheck) {
        boolean authorized = false;
        if (info.feed.privacy_info != null) {
            authorized = info.feed.privacy_info.isAuthorized();
        }
        if (authorizedCheck) {
            if (!authorized) {
                showPrivacyView(info);
            } else {
                dispatchStartLive();
            }
        } else {
            dispatchStartLive();
        }
    }

    /**
     * Created along with the fragment and handed to the privacy view each time it is shown.
     */
    private SecretLiveView.PrivacyLiveListener privacyCallBack = new PrivacyLiveListenerAdapter(this);

    private void queryLiveInfo(String relateId) {
        LogUtils.d("SecretLiveFragment", "queryLiveInfo:relateId:", relateId);
        // A null or empty id sends no request, leaving the view without data and the callback
        // never called.
        if (TextUtils.isEmpty(relateId)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("relateid", relateId);
        String privacy = "Y";
        params.put("privacy", privacy);
        String url = HttpUtils.formatUrlByMethod(HttpConstant.FEED.getFeed, params);
        // The response goes to QueryLiveInfoListener, built with this fragment and the id.
        ModelRequest request = new ModelRequest(url, new QueryLiveInfoListener(this, relateId));
        HttpClient.addRequest(request);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.hj_ui_live_interact_secret_live_fragment, null);
        imageBg = v.findViewById(R.id.image_bg);
        secretLiveView = v.findViewById(R.id.secret_live);
        // The Bundle is read only here, so without it no background is shown and no query is sent.
        if (info != null) {
            ImageHelper.displayImage(info.getString("background"), imageBg);
            queryLiveInfo(info.getString("liveId"));
        }
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The view is null if onCreateView never ran.
        if (secretLiveView != null) {
            secretLiveView.release();
        }
    }

    public void setInfo(Bundle info) {
        this.info = info;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setSecretLiveCallback(SecretLiveCallback callback) {
        this.callback = callback;
    }
}
