package net.drarara.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 支付SDK的对话框：无标题，内容由调用处设置。
 */
public class PayDialog extends Dialog {
	public PayDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
