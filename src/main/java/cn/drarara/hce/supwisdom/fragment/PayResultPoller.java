/*
 * Checks the server for a payment-result push and, when one carries an id not seen before, hands
 * it to PayResultTask on the UI thread. The fragment's active flag is a busy guard shared with
 * PayResultTask. This job sets it. It is cleared here on every dead-end path, including
 * exceptions, or by PayResultTask once it has tried to open the result.
 */
package cn.drarara.hce.supwisdom.fragment;

import android.util.Log;

import cn.drarara.hce.supwisdom.util.task.BackgroundJob;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.util.network.res.ResPayResultPush;
import cn.drarara.hce.vo.UserInfoVo;

import com.alibaba.fastjson.JSONObject;

class PayResultPoller implements BackgroundJob {
	
	private UserInfoVo userInfo;
	final Fragment_QrCode fragment;
	
	public PayResultPoller(Fragment_QrCode fragment, UserInfoVo userInfo) {
		this.fragment = fragment;
		this.userInfo = userInfo;
	}

	@Override
	public void execute() {

		// Skips the whole round while a previous check or result display is still under way.
		if (!fragment.active) {
			fragment.active = true;
			try {
				ResPayResultPush resPayResultPush = HceCoreUtil.getPayResultPush(fragment.getActivity(), userInfo.getCustomerCode(),
						userInfo.getCustomerName(), userInfo.getMobile(),
						userInfo.getSessionId(), userInfo.getOutId());
				if (resPayResultPush
						.getCode() == ResPayResultPush.RESULT_SUCCESS) {
					// The last shown message id is persisted and compared with the new one, so a
					// push with id "A" arriving twice opens the page only once.
					String savedId = fragment.activityHelper.getString("pay_result_msgid", new String[]{""});
					String nowId = null;
					try {
						JSONObject data = JSONObject.parseObject(resPayResultPush.getData());
						if(data!=null)
							nowId = data.getString("id");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(StringUtils.isNotBlank(nowId)) {
						if(nowId.equals(savedId)) {
							fragment.active = false;
						} else {
							fragment.activityHelper.putString("pay_result_msgid", nowId);
							if (fragment.statusListener == null)
								fragment.statusListener = new PayResultTask(fragment);
							fragment.statusListener.setPayResult(resPayResultPush);
							fragment.getActivity().runOnUiThread(fragment.statusListener);
							Log.e("pay-result", resPayResultPush.getData());
						}
					} else {
						fragment.active = false;
					}
				} else {
					fragment.active = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				fragment.active = false;
			}
		}
		
	}
}
