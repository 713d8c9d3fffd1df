package cn.drarara.hce.supwisdom;

import android.view.View;

import cn.drarara.hce.vo.UserInfoVo;

/** The user agrees to the terms: the card counts as enabled and the terms close. */
class TermsAgreeListener implements View.OnClickListener {

    private final ActivateHceActivity activity;

    TermsAgreeListener(ActivateHceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.userInfo.setCardStatus(UserInfoVo.CARDSTATUS_ENABLE);
        activity.termsDialog.dismiss();
    }
}
