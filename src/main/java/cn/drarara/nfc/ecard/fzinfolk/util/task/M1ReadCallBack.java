package cn.drarara.nfc.ecard.fzinfolk.util.task;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IBaseCallBack;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.M1Secret;

/** What the M1 card read tells its screen besides progress and the result. */
public interface M1ReadCallBack extends IBaseCallBack {

    void onEnableReQuery();

    void onDisableReQuery();

    void onCleanUserInfo();

    void onParsed(ResParseM1SectorDataBean resParseM1SectorDataBean);

    void onSecret(M1Secret secret);
}
