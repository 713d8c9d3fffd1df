package cn.drarara.hce.util;

import android.content.Context;
import android.content.Intent;

import cn.drarara.hce.service.CapecHostApduService;
import cn.drarara.hce.vo.UserInfoVo;

/** Starts the HCE card service for the user's virtual card once it is open, and stops it when it closes. */
public final class DrararaVirtualCardHelper {

	private DrararaVirtualCardHelper() {
	}

	public static void startHCEService(Context context, String sessionId, long asn, String customerId, String cardSnr,
			String outId, String loginName, String customerCode) {
		CapecKeyCache cache = new CapecKeyCache(context);
		UserInfoVo userInfo = cache.getUserInfo();
		if (userInfo == null) {
			userInfo = new UserInfoVo();
		}
		userInfo.setSessionId(sessionId);
		userInfo.setAsn(asn);
		userInfo.setCustomerid(customerId);
		userInfo.setCustomerCode(customerCode);
		if (StringUtils.isNotBlank(outId)) {
			userInfo.setOutId(outId);
		}
		Intent intent = new Intent(context, CapecHostApduService.class);
		intent.putExtra(CapecHostApduService.EXTRA_CARD_INFO, userInfo.toString());
		context.startService(intent);
	}

	/** Stops the card service; the reason is the caller's code for why. */
	public static void stopHCEService(Context context, int reason) {
		context.stopService(new Intent(context, CapecHostApduService.class));
	}
}
