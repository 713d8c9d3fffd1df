package com.belvaza.ui.activity.ecard;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import cn.drarara.nfc.ecard.fzinfolk.util.codec.ApduUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.BaseNFCAsyncTask;

/**
 * Reads the card number (outid) of a CPU campus card held to the phone, as the NFC claim screen reads it
 * (root, file 16 at 0x84), off the main thread; the handler then puts it into the form.
 */
class BindNfcCallback implements BaseNFCActivity.TagCallback {
    final EcardBindActivity activity;

    BindNfcCallback(final EcardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagDiscovered(final Tag tag) {
        final IsoDep isoDep = IsoDep.get(tag);
        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.savedValue = isoDep == null ? null : readOutId(isoDep);
                activity.notifyHandler();
            }
        }).start();
    }

    static String readOutId(IsoDep isoDep) {
        BaseNFCAsyncTask task = new BaseNFCAsyncTask();
        task.setIdCpu(isoDep);
        try {
            if (task.transceiveAPDU4SelRoot().getRESULT() != 100) {
                return null;
            }
            byte[] outId = task.transceiveAPDU("00B0968414");
            return ApduUtil.isSuccess(outId) ? new String(ApduUtil.getData(outId), "UTF-8").trim() : null;
        } catch (Exception e) {
            return null;
        } finally {
            task.closeSEConnection();
        }
    }
}
