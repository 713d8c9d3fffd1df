/*
 * Receives the payment result string and closes DraraRaPayActivity with RESULT_OK (-1), putting
 * the string in the "data" extra for the caller.
 */
package net.drarara.pay;

import android.content.Intent;

import net.drarara.pay.paymethodnew.PayCallback;
import net.drarara.pay.utils.LogUtil;

	class PayResultCallback implements PayCallback {
		final DraraRaPayActivity activity;
		PayResultCallback(DraraRaPayActivity activity) {
			this.activity = activity;
		}

		@Override public void onResult(String result) {
			LogUtil.d("DraraRaPayActivity","回调结果："+result);
			Intent data=new Intent();
			data.putExtra("data",result);
			activity.setResult(-1,data);
			activity.finish();
		}
	}
