/*
 * Gates the friend-circle publish page on the logged-in user's binding state. A user whose type is
 * 1 without a bound student, or 2 without a bound card, is sent to the matching bind screen with a
 * tip, and false is returned. Everyone else continues with true, after the optional content and
 * interest id from the JSON are copied into the shared context map for the page.
 */
package com.belvaza.scheme.support;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanotra.MobileCampus.zzu.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;

import java.util.HashMap;

public class PublishFriendCirclePageDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transfer(HashMap<String, Object> context, String js) {
        boolean flag = true;
        LoginUserResult user = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

        // Only types 1 and 2 are checked; any other type always passes through to the publish
        // branch.
        if (user.getPerfertType() == 1 && !user.getBindStu()) {
            Intent intent = new Intent(this.context, StudentBindActivity.class);
            // The bind screen receives a layout id as its "flag" extra.
            intent.putExtra("flag", R.id.Activity_index_main_content);
            this.context.startActivity(intent);
            showTip("请先绑定学生信息");
            flag = false;
        } else if (user.getPerfertType() == 2 && !user.getBindCard()) {
            Intent intent = new Intent(this.context, EcardBindActivity.class);
            intent.putExtra("flag", R.id.Activity_index_main_content);
            this.context.startActivity(intent);
            showTip("请先绑定校园卡");
            flag = false;
        } else {
            // An empty or null payload skips parsing but still returns true.
            if (!TextUtils.isEmpty(js)) {
                JSONObject jsonObject = JSON.parseObject(js);
                // content is stored even when it is absent, as null.
                context.put("arg_content", jsonObject.getString("content"));
                String interestId = jsonObject.getString("interestId");
                // For example, "42" stores 42L and marks arg_from_scheme; "4a" or a missing id
                // stores neither key, and a digit string beyond the range of long makes
                // Long.parseLong throw NumberFormatException.
                if (!TextUtils.isEmpty(interestId) && TextUtils.isDigitsOnly(interestId)) {
                    context.put("arg_intrest_id", Long.parseLong(interestId));
                    context.put("arg_from_scheme", true);
                }
            }
            flag = true;
        }

        return flag;
    }
}
