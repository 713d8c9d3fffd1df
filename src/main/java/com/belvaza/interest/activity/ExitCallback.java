/*
 * Closes the circle detail screen once leaving the circle is reported; the circle id passed to
 * onExit is not used.
 */
package com.belvaza.interest.activity;

import com.belvaza.interest.business.ExitCircleBusiness;

class ExitCallback implements ExitCircleBusiness.ExitListener {

    /**
     * 兴趣圈详情
     */
    final InterestDetailDataActivity activity;

    ExitCallback(InterestDetailDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExit(int circleId) {
        // 关闭当前界面
        activity.finish();

    }

}
