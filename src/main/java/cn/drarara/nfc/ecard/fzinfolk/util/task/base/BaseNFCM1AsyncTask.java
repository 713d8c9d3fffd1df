package cn.drarara.nfc.ecard.fzinfolk.util.task.base;

import android.nfc.tech.MifareClassic;

import cn.drarara.nfc.ecard.fzinfolk.util.card.CardUidUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.HexUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.base.response.IResponse;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResRechargeM1Bean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.M1Secret;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * M1 (MIFARE Classic) card task base: the purse sector (its key from the claim server), read and
 * parsed by the server, and the server's new sector blocks written back.
 */
public abstract class BaseNFCM1AsyncTask extends BaseNFCAsyncTask {

    private MifareClassic mifareClassic;
    private M1Secret currentCardM1Secret;

    public void setMifareClassic(MifareClassic mifareClassic) {
        this.mifareClassic = mifareClassic;
    }

    public void setCurrentCardM1Secret(M1Secret secret) {
        this.currentCardM1Secret = secret;
    }

    /** The key of this card's purse sector, asked of the server when the screen has none yet. */
    protected M1Secret getM1Secret() {
        if (currentCardM1Secret == null) {
            ResData resData = getHttpUtil().request("GetM1Secret", asnBody().toJSONString());
            if (resData.getRESULT() == IResponse.RESULT_SUCCESS) {
                currentCardM1Secret = json4Obj(resData.getBODY(), M1Secret.class);
            }
        }
        return currentCardM1Secret;
    }

    private JSONObject asnBody() {
        JSONObject body = new JSONObject();
        body.put("asn", CardUidUtil.toAsn(getCardUid()));
        return body;
    }

    protected ResData getAsn() {
        ResData resData = new ResData(IResponse.RESULT_SUCCESS, "");
        resData.setBODY(CardUidUtil.toAsn(getCardUid()));
        return resData;
    }

    private int firstBlock(M1Secret secret) throws IOException {
        if (!mifareClassic.isConnected()) {
            mifareClassic.connect();
        }
        if (!mifareClassic.authenticateSectorWithKeyA(secret.getSector(), HexUtil.toBytes(secret.getKeyA()))) {
            throw new IOException("sector " + secret.getSector() + " refused the key");
        }
        return mifareClassic.sectorToBlock(secret.getSector());
    }

    /** Reads the purse sector's three data blocks and has the server parse them. */
    protected ResData doParseM1SectorData() {
        M1Secret secret = getM1Secret();
        if (secret == null) {
            return new ResData(2106, "该卡暂不支持（2106）");
        }
        String sectorData;
        try {
            int block = firstBlock(secret);
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 3; i++) {
                hex.append(HexUtil.toHexString(mifareClassic.readBlock(block + i)));
            }
            sectorData = hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return new ResData(2109, "读卡失败，请重新放卡（2109）");
        }
        JSONObject body = asnBody();
        body.put("sectorData", sectorData);
        ResData resData = getHttpUtil().request("ParseM1SectorData", body.toJSONString());
        if (resData.getRESULT() == IResponse.RESULT_SUCCESS) {
            ResParseM1SectorDataBean bean = json4Obj(resData.getBODY(), ResParseM1SectorDataBean.class);
            bean.setSectorData(sectorData);
            resData.setTransParam(bean);
        }
        return resData;
    }

    /**
     * Has the server work out the sector after a purse change (purse 0 main, 1 subsidy; fare in fen;
     * balance -1 leaves the new balance to the server) and writes it to the card.
     */
    protected ResRechargeM1Bean rechargeM1(String sectorData, String asn, int purse, int fare, String opdt,
            String resetDate, long balance) {
        ResRechargeM1Bean bean = new ResRechargeM1Bean();
        JSONObject body = new JSONObject();
        body.put("asn", asn);
        body.put("sectorData", sectorData);
        body.put("purse", purse);
        body.put("fare", fare);
        body.put("opdt", opdt);
        body.put("resetdate", resetDate);
        body.put("balance", balance);
        ResData resData = getHttpUtil().request("RechargeM1", body.toJSONString());
        if (resData.getRESULT() != IResponse.RESULT_SUCCESS) {
            bean.setResultCode(resData.getRESULT());
            bean.setResultMessage(resData.getMSG());
            return bean;
        }
        ResRechargeM1Bean answer = json4Obj(resData.getBODY(), ResRechargeM1Bean.class);
        try {
            int block = firstBlock(getM1Secret());
            byte[] data = HexUtil.toBytes(answer.getSectorData());
            for (int i = 0; i < 3; i++) {
                byte[] one = new byte[16];
                System.arraycopy(data, i * 16, one, 0, 16);
                mifareClassic.writeBlock(block + i, one);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bean.setResultCode(2108);
            bean.setResultMessage(getErrorApduException());
            return bean;
        }
        bean.setResultCode(IResponse.RESULT_SUCCESS);
        bean.setTac(answer.getTac());
        return bean;
    }
}
