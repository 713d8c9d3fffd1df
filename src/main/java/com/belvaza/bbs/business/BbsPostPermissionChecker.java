package com.belvaza.bbs.business;

import android.content.Context;
import android.content.Intent;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;

/**
 * Whether the user may post now, by the main screen's checkPerfectInfo rule: a bound card or student, or a school
 * that asks for neither (perfertType 0). Otherwise the page that binds what the school asks for opens: the
 * student (type 1) or the card (type 2).
 */
public class BbsPostPermissionChecker {

    public boolean canPost(Context context) {
        LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        if (user.getBindCard() || user.getBindStu() || user.getPerfertType() == 0) {
            return true;
        }
        if (user.getPerfertType() == 1) {
            context.startActivity(new Intent(context, StudentBindActivity.class));
        } else if (user.getPerfertType() == 2) {
            context.startActivity(new Intent(context, EcardBindActivity.class));
        }
        return false;
    }
}
