/*
 * Runs on the UI thread to open the pushed payment result. setPayResult must be called before run.
 */
package cn.drarara.hce.supwisdom.fragment;

import cn.drarara.hce.supwisdom.util.BrowserLauncher;
import cn.drarara.hce.util.network.res.ResPayResultPush;

class PayResultTask implements Runnable {

	private ResPayResultPush payResult;
	final Fragment_QrCode fragment;
	
	public void setPayResult(ResPayResultPush payResult) {
		this.payResult = payResult;
	}

	PayResultTask(Fragment_QrCode fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if (!BrowserLauncher.launch(fragment.getActivity(), this.payResult.getData())) {
			fragment.showMessage("支付成功，跳转支付结果页失败！");
		}
		// Clearing the flag lets PayResultPoller start checking again, whether or not the launch
		// succeeded.
		fragment.active = false;
	}
}
