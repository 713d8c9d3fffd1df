/*
 * Forwards a scanned QR result to SupwisdomVirtualCardHelper.scanResultPay, together with the
 * session token, the user's mobile number and name, the default card's student id, school info and
 * the e-card version code. The card is found before the payload is read, so without a default card
 * the scan result is never parsed or sent. Both paths return false.
 */
package com.belvaza.scheme.support;

import cn.drarara.hce.supwisdom.SupwisdomVirtualCardHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.index.SchoolInfo;
import com.belvaza.rest.entities.login.BindEcardInfo;
import com.belvaza.rest.entities.login.EcardVersion;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.utils.Logger2;

import java.util.HashMap;

public class SupwisdomScanResultDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transfer(HashMap<String, Object> context, String js) {

        LoginUserResult user = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class) ;
        ApplicationPreference pref = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class); ;

        // The user keeps the e-card version as a JSON string, which is parsed into EcardVersion
        // here so that its code can be read later.
        EcardVersion ecardVersion = JSON.parseObject(user.geteCardVersion(), EcardVersion.class);
        BindEcardInfo bindEcardInfo = null;
        // The first card flagged as default wins, and any later default cards are ignored.
        for (BindEcardInfo info : user.getBindEcardInfoObj()){
            if (info.getDefaultCard()){
                bindEcardInfo = info;
                break;
            }
        }
        if (bindEcardInfo == null) {
            return false;
        }


        SchoolInfo schoolInfo = BeanFactoryHelper.getInstance().getBean(SchoolInfo.class);

        String token = pref.getSession();
        String mobile = user.getMobile();
        String userName = user.getName();
        // The student id sent to the helper is the default card's param outid.
        String studentId = bindEcardInfo.getParam().getOutid();
        // The school id is the user's custom id converted to text.
        String schoolId = String.valueOf(user.getCustomId());
        String schoolName = schoolInfo.getName();
        String schoolIcon = schoolInfo.getIcon();
        String eCardVersion = ecardVersion.getCode();

        // The payload is expected as an object with a "result" key, whose value is logged and
        // passed on unmodified.
        JSONObject jsonObject = JSON.parseObject(js);
        String result = jsonObject.getString("result");
        Logger2.info("树维二维码："+result);
        SupwisdomVirtualCardHelper.scanResultPay(this.context, token,mobile,userName,studentId,schoolId,schoolName,schoolIcon,eCardVersion,result);
        return false;
    }


}
