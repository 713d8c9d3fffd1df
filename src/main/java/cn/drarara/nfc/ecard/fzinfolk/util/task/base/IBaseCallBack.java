package cn.drarara.nfc.ecard.fzinfolk.util.task.base;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;

/** What a card task tells its screen. */
public interface IBaseCallBack {

    void updateProgress(String message, boolean cancelAble);

    void showCommNotice(String notice);

    void doFinish(ResData resData);

    void doCancel();
}
