/*
 * Callback that turns the result of an asynchronous key request into the reply to one pending APDU
 * command on the host card emulation service. It holds the command and the card parameters needed
 * to answer it, and its setters replace those values before the next result arrives. On success it
 * marks the service's key as obtained, gathers customer details from the service's card info,
 * hands everything to CapecHceCoreUtil.doProcessCmdApdu and sends the bytes it returns. On a
 * failed result or cancellation it clears the flag and sends RESPONSE_ERROR.
 */
package cn.drarara.hce.service;

import android.widget.Toast;

import cn.drarara.hce.util.CapecHceCoreUtil;
import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.network.res.ResHceGetDraraRaKey;
import cn.drarara.hce.util.task.base.TaskCallback;

class ApduResponseHandler implements TaskCallback {

    private String cardNo;
    private String keyParam1;
    private String keyParam2;
    private int counter;
    private String extraParam1;
    private String extraParam2;
    /**
     * A null command means nothing is pending, so both onCancelled and onPostExecute then do
     * nothing and the service gets no reply from this handler.
     */
    private byte[] apduCommand;
    private byte sequenceNo;
    final CapecHostApduService service;

    public ApduResponseHandler(CapecHostApduService service, byte[] cmdApdu, String cardNo, String keyParam1, String keyParam2, byte seqNo, int count,
                               String extraParam1, String extraParam2) {
        this.service = service;
        this.apduCommand = cmdApdu;
        this.cardNo = cardNo;
        this.keyParam1 = keyParam1;
        this.keyParam2 = keyParam2;
        this.sequenceNo = seqNo;
        this.counter = count;
        this.extraParam1 = extraParam1;
        this.extraParam2 = extraParam2;
    }

    @Override
    public void onCancelled() {
        // A cancelled request still has to answer a pending command, so it is answered with the
        // error APDU and the key is marked as not obtained.
        if (apduCommand != null) {
            service.keyObtained = false;
            service.sendResponseApdu(CapecHostApduService.RESPONSE_ERROR);
        }
    }

    /**
     * Setters replace the values the next onPostExecute passes on, so one instance can answer a
     * later command.
     */
    public void setSequenceNo(byte sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    @Override
    public void onPostExecute(ResData rd) {
        if (null != apduCommand) {
            // Any RESULT other than 100 counts as failure: the server's message is shown as a
            // short toast, then the error APDU is sent.
            if (rd.getRESULT() != 100) {

                Toast.makeText(service.getApplicationContext(), rd.getMSG(), Toast.LENGTH_SHORT).show();

                service.keyObtained = false;
                service.sendResponseApdu(CapecHostApduService.RESPONSE_ERROR);
            } else {
                // The flag is set before the reply is built, so it is true even if building the
                // reply throws.
                service.keyObtained = true;
                // Assumes a successful result always carries a ResHceGetDraraRaKey; any other
                // type fails the cast here.
                ResHceGetDraraRaKey params = (ResHceGetDraraRaKey) rd.getTransParam();
                String customCode = null;
                String customName = null;
                String unitCode = null;
                String userMobile = null;
                long offlineSn = 0;
                String sessionId = null;

                // Getters run in order inside one try, so if one throws, it and every later field
                // keep their defaults (null, or 0 for the serial number) and the reply is still
                // built with them.
                try {
                    customCode = service.cardInfo.getCustomerCode();
                    customName = service.cardInfo.getCustomerName();
                    unitCode = service.cardInfo.getUnitCode();
                    userMobile = service.cardInfo.getMobile();
                    offlineSn = service.cardInfo.getAsn();
                    sessionId = service.cardInfo.getSessionId();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                byte[] respApdu;

                respApdu = CapecHceCoreUtil.doProcessCmdApdu(apduCommand
                        , cardNo
                        , keyParam1
                        , keyParam2
                        , sequenceNo
                        , counter
                        , extraParam1
                        , extraParam2
                        , params.getD()
                        , params.getE()
                        , params.getT3()
                        , params.getTimeDiff()
                        , service.getApplicationContext()
                        , customCode
                        , customName
                        , unitCode
                        , userMobile
                        , String.valueOf(offlineSn)
                        , sessionId);

                service.sendResponseApdu(respApdu);
            }
        }
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCommandApdu(byte[] command) {
        this.apduCommand = command;
    }

    public void setKeyParam1(String param) {
        this.keyParam1 = param;
    }

    public void setKeyParam2(String param) {
        this.keyParam2 = param;
    }

    public void setExtraParam1(String extraParam1) {
        this.extraParam1 = extraParam1;
    }

    public void setExtraParam2(String extraParam2) {
        this.extraParam2 = extraParam2;
    }
}
