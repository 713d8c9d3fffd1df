/*
 * Runs the change-user request for PayNoViewActivity using the app_id from the static orderParams.
 * It posts message 1 to the activity's messageHandler only when the request succeeds.
 */
package net.drarara.pay;

import java.text.ParseException;

import net.drarara.pay.business.PayException;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.model.AccountInfo;
import net.drarara.pay.utils.LogUtil;

	class ChangeUserCheckRunnable implements Runnable {
		final PayNoViewActivity activity;
		final AccountInfo accountInfo;

		ChangeUserCheckRunnable(PayNoViewActivity activity,
				AccountInfo accountInfo) {
			this.activity = activity;
			this.accountInfo = accountInfo;
		}

		/**
		 * 交换用户，成功后通知发起支付
		 */
		@Override public void run() {
			try {
				String appId = String.valueOf(PayNoViewActivity.orderParams.get("app_id"));
				boolean isRegister = activity.payBusiness.changeUser(appId, accountInfo);
				// A false result ends the task quietly, with no result sent and no message posted.
				if (!isRegister) {
					return;
				}
			} catch (PayException e) {
				// A PayException carries its own status, which is forwarded to the caller
				// unchanged.
				PayResultSender.sendResult(activity, e.getStatus(), null);
				return;
			} catch (ParseException e) {
				e.printStackTrace();
				LogUtil.d(activity.className, "交换用户接口返回结果解析异常--->"+e.getMessage());
				// A response that cannot be parsed is always reported with the fixed
				// CHANGEUSER_EXCEPTION status.
				PayResultSender.sendResult(activity, NCPPayResultStatus.CHANGEUSER_EXCEPTION,
						null);
				return;
			}
			// This line is reached only when changeUser returned true and nothing was thrown.
			activity.messageHandler.sendEmptyMessage(1);
		}
	}
