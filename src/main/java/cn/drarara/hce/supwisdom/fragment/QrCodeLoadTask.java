/*
 * Fetches a payment token for the user, encodes it as a QR bitmap and posts the results to the
 * fragment's handler. Message 1002 carries the server's error text and message 1001 carries the
 * finished bitmap.
 */
package cn.drarara.hce.supwisdom.fragment;

import android.graphics.Bitmap;

import cn.drarara.hce.supwisdom.util.task.BackgroundJob;
import cn.drarara.hce.supwisdom.zxing.encoding.QrEncoder;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.ResHceCapecToken;
import cn.drarara.hce.vo.UserInfoVo;

import com.google.zxing.WriterException;

class QrCodeLoadTask implements BackgroundJob {
	
	private UserInfoVo userInfo;
	final Fragment_QrCode fragment;
	
	public QrCodeLoadTask(Fragment_QrCode fragment, UserInfoVo userInfo) {
		this.fragment = fragment;
		this.userInfo = userInfo;
	}
	
	@Override
	public void execute() {
		Bitmap qrCodeBitmap = null;
		String key = null;
		ResHceCapecToken resHceCapecToken = HceCoreUtil.getSupwisdomToken(fragment.getActivity(), userInfo.getCustomerCode(),
				userInfo.getCustomerName(), userInfo.getMobile(),
				userInfo.getSessionId(), userInfo.getOutId());
		if (resHceCapecToken.getResultCode() != ResHceCapecToken.RESULT_SUCCESS) {
			fragment.handler.sendMessage(fragment.handler.obtainMessage(1002, resHceCapecToken.getResultMessage()));
		} else {
			key = resHceCapecToken.getKey();
		}
		// The side length is three quarters of the screen width in integer math, e.g. 1080 * 3 / 4
		// = 810 pixels.
		int qrcode_width = fragment.getScreenWidth() * 3 / 4;
		try {

			qrCodeBitmap = QrEncoder.createQrCode(key, qrcode_width);
		} catch (WriterException e) {
			e.printStackTrace();
		}

		// When encoding throws, no 1001 message is sent, so the fragment keeps whatever it already
		// shows.
		if (qrCodeBitmap != null) {
			fragment.handler.sendMessage(fragment.handler.obtainMessage(1001, qrCodeBitmap));
		}
	}
}
