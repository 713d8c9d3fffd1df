/*
 * Reacts to the server's answer for a scanned QR code. Every outcome hides the progress indicator
 * and calls scheduleDecode, so scanning resumes.
 */
package cn.drarara.hce.supwisdom.fragment;

import android.content.Intent;

import cn.drarara.hce.supwisdom.MainActivity;
import cn.drarara.hce.supwisdom.PayConfirmActivity;
import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQrScan;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQrscanCallback;

class QrScanResultCallback implements SupwisdomQrscanCallback {
	
	final Fragment_QrCodeScanning fragment;
	
	public QrScanResultCallback(Fragment_QrCodeScanning fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancelled() {
		fragment.hideProgress();
		fragment.scheduleDecode(1000);
	}

	@Override
	public void onPostExecute(ResSupwisdomQrScan model) {
		// Retcode -11113 and any other non-success code both show a message and reschedule with
		// 1000. Only success uses 5000 and opens the confirm screen.
		if (model.getRetcode() == -11113) {
			fragment.hideProgress();
			fragment.showMessage("不支持此二维码！");
			fragment.scheduleDecode(1000);
		} else {
			if (model.getRetcode() == IResponse.RESULT_SUCCESS.intValue()) {
				fragment.hideProgress();
				fragment.scheduleDecode(5000);
				Intent it = new Intent(fragment.getActivity(),
						PayConfirmActivity.class);
				// The cast requires the hosting activity to be MainActivity, which supplies the
				// user info passed on.
				it.putExtra("KEY_PARAM_USER_INFO",
						((MainActivity)fragment.getActivity()).getUserInfo());
				it.putExtra("key_extra_qrscan", model);
				fragment.startActivity(it);
			} else {
				fragment.hideProgress();
				fragment.showMessage(model.getRetmsg());
				fragment.scheduleDecode(1000);
			}
		}
	}
	
}
