package cn.drarara.nfc.ecard.fzinfolk.util.task;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResGetNfcInductionBean;

public interface NfcInductionCallBack {

    void onInduction(ResGetNfcInductionBean info);
}
