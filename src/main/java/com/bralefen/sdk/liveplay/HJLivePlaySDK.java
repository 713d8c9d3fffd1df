/*
 * Static entry points for a partner app. They store the partner's message and secret callbacks in
 * shared static fields and let the app read or toggle whether records are shown. Record count and
 * list requests become MomentRequests calls, and RecordCountListener and RecordListListener carry
 * the results back to the partner's PartnerResultCallback. All state here lives in static fields
 * of SDKCore, LiveAuthorityChecker and Record, so the last value set holds for the whole process.
 */
package com.bralefen.sdk.liveplay;

import com.bralefen.sdk.hjbase.base.KeepProguard;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.env.PartnerSecretCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.partner.PartnerLivePlayMessageCallback;
import com.bralefen.sdk.liveplay.moment.MomentRequests;
import com.bralefen.sdk.liveplay.record.RecordActionCallback;
import com.bralefen.sdk.liveplay.record.bean.MomentBean;

public class HJLivePlaySDK implements KeepProguard {

    /**
     * 设置回调接口
     */
    public static void setPartnerMessageCallback(
            PartnerLivePlayMessageCallback callback) {
        // Replaces whatever callback the SDKCore singleton held, and passing null clears it.
        SDKCore.getInstance().mPartnerLivePlayMessageCallback = callback;
    }

    public static void setPartnerSecretCallback(PartnerSecretCallback callback) {
        LiveAuthorityChecker.partnerSecretCallback = callback;
    }

    public static class Record implements KeepProguard {

        /**
         * Volatile, so a callback set on one thread is seen by reads on another thread without
         * locking.
         */
        private volatile static RecordActionCallback recordActionCallback = null;

        public static void getRecordCount(String liveId,
                                          PartnerResultCallback<Integer> callback) {
            // The listener wraps the partner callback, and a null callback is accepted: the
            // listener then drops both result and failure.
            MomentRequests.getMomentCount(new RecordCountListener(callback), liveId);
        }

        public static boolean isShowRecord() {
            return LiveAuthorityChecker.recordVisible;
        }

        public static void getRecordList(String liveId, String type,
                                         PartnerResultCallback<MomentBean> callback) {
            MomentRequests.getMomentList(new RecordListListener(callback), liveId, type);
        }

        public static RecordActionCallback getRecordActionCallback() {
            return recordActionCallback;
        }

        public static void setRecordActionCallback(
                RecordActionCallback recordActionCallback) {
            Record.recordActionCallback = recordActionCallback;
        }

        public static void showRecord(boolean recordVisible) {
            LiveAuthorityChecker.recordVisible = recordVisible;
        }
    }
}
