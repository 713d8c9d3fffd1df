package cn.drarara.hce.supwisdom;

import android.content.DialogInterface;

import cn.drarara.hce.vo.UserInfoVo;

/** The terms closed: without agreement there is no activation, so the screen closes too. */
class TermsDismissListener implements DialogInterface.OnDismissListener {

    private final ActivateHceActivity activity;

    TermsDismissListener(ActivateHceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.userInfo.getCardStatus() == UserInfoVo.CARDSTATUS_DISABLE) {
            activity.finish();
        }
    }
}
