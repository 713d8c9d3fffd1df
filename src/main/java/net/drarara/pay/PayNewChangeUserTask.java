/*
 * Runnable that switches the paying account for PayNewActivity and then reloads the payment
 * methods through loadPayWays. A false from changeUser stops quietly. A PayException reports its
 * own status and a ParseException reports CHANGEUSER_EXCEPTION, and both of these finish the
 * activity.
 */
package net.drarara.pay;

import java.text.ParseException;

import net.drarara.pay.business.PayException;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.model.AccountInfo;
import net.drarara.pay.utils.LogUtil;

/**
 * 切换用户
 * 
 */
class PayNewChangeUserTask implements Runnable {
	final PayNewActivity activity;
	final AccountInfo accountInfo;

	PayNewChangeUserTask(PayNewActivity paramPayNewActivity, AccountInfo accountInfo) {
		this.activity = paramPayNewActivity;
		this.accountInfo = accountInfo;
	}

	public void run() {
		try {
			// 始终使用固定的 app_id
			String app_id = "0";
			// Unlike the PayMain task, no order parameter is read before calling changeUser.
			if (!this.activity.business.changeUser(app_id, accountInfo))
				return;
		} catch (PayException e) {
			PayResultSender.sendResult(activity, e.getStatus(), null);
			return;
		} catch (ParseException e) {
			e.printStackTrace();
			LogUtil.d("PayNewActivity", "交换用户返回结果解析异常--->" + e.getMessage());
			PayResultSender.sendResult(activity, NCPPayResultStatus.CHANGEUSER_EXCEPTION, null);
			return;
		}
		this.activity.loadPayWays();
	}
}
