/*
 * Grabs a red packet from a chat message and shows the outcome in a GrabPackageDialog.
 * handleRedPacket stores the ChatBean and, depending on redBean.type, posts either a grab request
 * or a detail request. When replies arrive, GrabResultListener and GetRedPacketListener read and
 * update this object's package-private fields: activity, grabbing, fetching and progressHidden.
 * The grabbing and fetching flags stop a second request of the same kind while one is pending, and
 * progressHidden decides whether a reply may still show a result. After a successful grab,
 * refreshWallet reloads the wallet and WalletUpdateListener passes the new figures to
 * openCallback.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.UserHttpManager2;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.SecurityPostStringRequest;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.gift.listener.GiftEventListener;
import com.bralefen.views.ProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class GrabPackageManager implements GiftEventListener {

    FragmentActivity activity;
    ChatBean chatBean;

    boolean grabbing = false;
    boolean fetching = false;
    String liveId;

    // true while no progress dialog is shown, e.g. after the user dismissed it
    boolean progressHidden = true;

    ProgressDialog progressDialog;

    private int pageLength = 100;
    private boolean closed = false;

    GrabPackageDialog resultDialog = null;

    RedPackageOpenListener openCallback = null;

    public GrabPackageManager(FragmentActivity context, String liveId) {
        activity = context;
        this.liveId = liveId;
    }

    /**
     * Does nothing while no ChatBean is set. Each call creates a fresh GrabPackageDialog and
     * passes it the chat message, the details and the status, under the keys packageinfo,
     * packagedetail and type. The details are null for statuses 0 and 2902 from
     * GrabResultListener.
     */
    final void showResultDialog(int status, DialogPackageInfoBean detail) {
        if (chatBean != null) {
            resultDialog = new GrabPackageDialog();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

            Bundle bundle = new Bundle();
            bundle.putParcelable("packageinfo", chatBean);
            bundle.putParcelable("packagedetail", detail);
            bundle.putInt("type", status);

            resultDialog.setArguments(bundle);
            resultDialog.show(transaction, "df");
        }
    }

    /**
     * The dialog is created once and reused. Clearing progressHidden here is what lets the
     * listeners go on to show results; if the user dismisses it, onCloseLoading sets the flag back.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            // The manager itself is handed to the dialog as its GiftEventListener.
            progressDialog.SetModeDisappear(true, false, this);
        }

        progressDialog.show();
        progressHidden = false;
    }

    /**
     * This only closes the dialog; progressHidden is reset by onCloseLoading, not here.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    final void refreshWallet() {
        UserHttpManager2.getInstance().getWallet(new WalletUpdateListener(this));
    }

    public void grabPacket() {

        // A grab already in flight, or no stored message, makes this a no-op; GrabResultListener
        // clears grabbing again.
        if (grabbing || chatBean == null) {
            return;
        }

        showProgress();

        Map<String, String> requestMethod = new HashMap<String, String>();
        requestMethod.put("f", AppConstants.ES_FROM);

        String requestUrl;
        requestUrl = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.grabRedPacket, requestMethod);

        SecurityPostStringRequest request = new SecurityPostStringRequest(requestUrl,
                new GrabResultListener(this));

        request.addSecurityPostParameter("sender", chatBean.sender.uid);
        request.addSecurityPostParameter("ts_id", chatBean.redBean.tsId);
        request.addSecurityPostParameter("feedid", liveId);

        // The live id is also written onto the ChatBean, which showResultDialog later puts in the
        // dialog's arguments.
        chatBean.liveid = liveId;

        grabbing = true;

        HttpClient.addRequest(request);


        LogUtils.d("GradPackageManager", "StartGrabPackageInfo:request.getUrl:", request.getUrl());
    }

    public void handleRedPacket(ChatBean chatBean) {
        this.chatBean = chatBean;
        // Types 1 and 2 are grabbed first, and type 3 goes straight to the detail request with a
        // progress dialog. Any other type only replaces the stored message.
        if (this.chatBean.redBean.type == 1 || this.chatBean.redBean.type == 2) {
            grabPacket();
        } else if (this.chatBean.redBean.type == 3) {
            fetchPacketInfo(true);
        }
    }

    public void setOpenCallback(RedPackageOpenListener openCallback) {
        this.openCallback = openCallback;
    }

    public void fetchPacketInfo(boolean showProgress) {
        // GrabResultListener also calls this with showProgress false on errno 2903. The grab's
        // progress dialog is still open then, so progressHidden stays false and the detail reply
        // can show the result.
        if (chatBean == null || fetching) {
            return;
        }

        if (showProgress) {
            showProgress();
        }

        Map<String, String> requestMethod = new HashMap<String, String>();
        requestMethod.put("f", AppConstants.ES_FROM);

        String requestUrl;
        requestUrl = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.getRedPacket, requestMethod);

        SecurityPostStringRequest request = new SecurityPostStringRequest(requestUrl,
                new GetRedPacketListener(this));

        request.addSecurityPostParameter("sender", chatBean.sender.uid);

        request.addSecurityPostParameter("ts_id", chatBean.redBean.tsId);

        // Asks for entries from index 0, with pageLength (100) as the length.
        request.addSecurityPostParameter("start", "0");

        request.addSecurityPostParameter("length", String.valueOf(pageLength));

        fetching = true;

        HttpClient.addRequest(request);
    }

    // called when the progress dialog goes away
    @Override
    public void onCloseLoading() {
        progressHidden = true;
    }

}
