/*
 * Calls PayBusiness.changeUser("0") for DraraRaPayActivity. On success it hands a PayRunnable to
 * the UI thread, so pay() runs there.
 */
package net.drarara.pay;

import android.content.Intent;

import net.drarara.pay.business.PayBusiness;

	class ChangeUserRunnable implements Runnable {

		final DraraRaPayActivity activity;

		ChangeUserRunnable(DraraRaPayActivity activity) {
			this.activity = activity;
		}

		/**
		 * 变更用户，成功后在主线程发起支付，失败则返回结果并关闭页面
		 */
		@Override public void run() {
			try {
				PayBusiness payBusiness = new PayBusiness(activity);
				boolean changeUserSuccess = payBusiness.changeUser("0");
				if (changeUserSuccess) {
					activity.runOnUiThread(new PayRunnable(this));
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This is reached when changeUser returns false or throws. The activity then finishes
			// with RESULT_OK (-1) and data "change_user_failure".
			Intent data=new Intent();
			data.putExtra("data","change_user_failure");
			activity.setResult(-1,data);
			activity.finish();
		}
	}
