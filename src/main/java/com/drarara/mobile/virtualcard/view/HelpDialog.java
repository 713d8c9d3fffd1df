package com.drarara.mobile.virtualcard.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.drarara.mobile.virtualcard.util.ResoureExchange;

/** The virtual card's help, in a dialog. */
public final class HelpDialog {

	private HelpDialog() {
	}

	public static class Builder {
		private final Context context;

		public Builder(Context context, ResoureExchange res) {
			this.context = context;
		}

		public Dialog create() {
			return new AlertDialog.Builder(context).setTitle("使用帮助")
					.setMessage("付款码：向收银员出示二维码或条码。\nNFC：在支持HCE的手机上，将手机背面贴近读卡器。\n暂停使用：在菜单中暂停，重新进入时输入支付密码开启。")
					.setPositiveButton("知道了", null).create();
		}
	}
}
