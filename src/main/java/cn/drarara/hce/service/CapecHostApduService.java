package cn.drarara.hce.service;

import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.AsyncTask;
import android.os.Bundle;

import cn.drarara.hce.util.CapecKeyCache;
import cn.drarara.hce.util.network.VirtualCardApi;
import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.network.res.ResGetCardSnrBean;
import cn.drarara.hce.util.network.res.ResHceGetDraraRaKey;
import cn.drarara.hce.vo.UserInfoVo;

import com.alibaba.fastjson.JSON;

/**
 * The card a payment terminal reads: each command APDU starts a key task for the current card
 * (from the cache, else from the TSM) and {@link ApduResponseHandler} answers it when the task ends.
 * The card is the one the starting intent names (extra {@link #EXTRA_CARD_INFO}, the user's JSON),
 * else the last one kept.
 */
public class CapecHostApduService extends HostApduService {

    public static final String EXTRA_CARD_INFO = "com.drarara.hce.core.CARD_INFO";
    /** "No precise diagnosis" (ISO 7816-4). */
    public static final byte[] RESPONSE_ERROR = {0x6F, 0x00};

    UserInfoVo cardInfo;
    boolean keyObtained;
    private byte sequenceNo;
    private int counter;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String json = intent == null ? null : intent.getStringExtra(EXTRA_CARD_INFO);
        if (json != null) {
            cardInfo = JSON.parseObject(json, UserInfoVo.class);
            new CapecKeyCache(this).saveUserInfo(json);
        }
        return START_STICKY;
    }

    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        if (cardInfo == null) {
            cardInfo = new CapecKeyCache(this).getUserInfo();
        }
        if (cardInfo == null) {
            return RESPONSE_ERROR;
        }
        ApduResponseHandler handler = new ApduResponseHandler(this, commandApdu, null, cardInfo.getCustomerCode(),
                cardInfo.getOutId(), sequenceNo++, counter++, cardInfo.getCustomerid(), cardInfo.getEcardCode());
        new KeyTask(handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return null;
    }

    @Override
    public void onDeactivated(int reason) {
        keyObtained = false;
    }

    /** Finds the card serial number and key; the handler gets them in a ResData (RESULT 100). */
    private class KeyTask extends AsyncTask<Void, Integer, ResData> {
        private final ApduResponseHandler handler;

        KeyTask(ApduResponseHandler handler) {
            this.handler = handler;
        }

        @Override
        protected ResData doInBackground(Void... params) {
            VirtualCardApi api = new VirtualCardApi(getApplicationContext(), cardInfo.getCustomerCode(),
                    cardInfo.getCustomerName(), cardInfo.getUnitCode(), cardInfo.getMobile(),
                    String.valueOf(cardInfo.getAsn()), cardInfo.getSessionId());
            ResGetCardSnrBean snr = api.getCardSnr4Hce(cardInfo.getOutId());
            if (!IResponse.RESULT_SUCCESS.equals(snr.getResultCode())) {
                return new ResData(snr.getResultCode(), snr.getResultMessage());
            }
            ResHceGetDraraRaKey key = api.getDraraRaKey4Hce(snr.getCardSnr());
            if (!IResponse.RESULT_SUCCESS.equals(key.getResultCode())) {
                return new ResData(key.getResultCode(), key.getResultMessage());
            }
            handler.setCardNo(snr.getCardSnr());
            ResData data = new ResData(100, key.getResultMessage());
            data.setTransParam(key);
            return data;
        }

        @Override
        protected void onPostExecute(ResData data) {
            handler.onPostExecute(data);
        }

        @Override
        protected void onCancelled() {
            handler.onCancelled();
        }
    }
}
