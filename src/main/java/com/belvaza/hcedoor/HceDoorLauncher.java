package com.belvaza.hcedoor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.drarara.hce.service.CapecHostApduService;
import cn.drarara.hce.util.DrararaVirtualCardHelper;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.vo.UserInfoVo;

/**
 * The phone as the user's door and campus card: once a virtual card is open and bound, the HCE card
 * service answers readers with it; logging out stops it.
 */
public final class HceDoorLauncher {

    private HceDoorLauncher() {
    }

    public static void launch(Activity activity, long asn, String customerCode, String mobile, String outId, String token,
            String userName, String customerId) {
        UserInfoVo card = new UserInfoVo();
        card.setAsn(asn);
        card.setCustomerCode(customerCode);
        card.setMobile(mobile);
        card.setOutId(outId);
        card.setSessionId(token);
        card.setUserName(userName);
        card.setCustomerid(customerId);
        if (HceCoreUtil.checkSupport4Hce(activity)) {
            HceCoreUtil.setDefaultPaymentCategory(activity);
        }
        Intent intent = new Intent(activity, CapecHostApduService.class);
        intent.putExtra(CapecHostApduService.EXTRA_CARD_INFO, card.toString());
        activity.startService(intent);
    }

    public static void stop(Context context) {
        DrararaVirtualCardHelper.stopHCEService(context, 0);
    }

    public static void stopService(Context context) {
        stop(context);
    }
}
