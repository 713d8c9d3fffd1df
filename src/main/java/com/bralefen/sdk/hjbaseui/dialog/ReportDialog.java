/*
 * Shows a full-screen report picker with five reason rows and a cancel row, and files a report for
 * the reason tapped. A tap on the outer layout or on cancel only dismisses. Any other click
 * dismisses, shows a thank-you toast and calls UserManager. If setRelateid supplied an id, a feed
 * report is sent; otherwise a non-empty uid from the constructor gives a user report, and with
 * neither set nothing is sent.
 */
package com.bralefen.sdk.hjbaseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.user.UserManager;

public class ReportDialog extends Dialog implements View.OnClickListener {
	private LinearLayout reportLayout;

	private TextView report1;
	private TextView report2;
	private TextView report3;
	private TextView report4;
	private TextView report5;
	private TextView reportCancel;

	private String relateid;
	private String uid;

	public ReportDialog(Context context, String uid) {
		super(context, R.style.hj_ui_dialog_popup_style);
		this.uid = uid;
		setContentView(R.layout.hj_ui_reprot_dialog);
		reportLayout = (LinearLayout) findViewById(R.id.report_layout);
		// The root layout is clickable too, so a tap on the space around the rows reaches onClick
		// and closes the dialog.
		reportLayout.setOnClickListener(this);
		report1 = (TextView) findViewById(R.id.report_1);
		report1.setOnClickListener(this);
		report2 = (TextView) findViewById(R.id.report_2);
		report2.setOnClickListener(this);
		report3 = (TextView) findViewById(R.id.report_3);
		report3.setOnClickListener(this);
		report4 = (TextView) findViewById(R.id.report_4);
		report4.setOnClickListener(this);
		report5 = (TextView) findViewById(R.id.report_5);
		report5.setOnClickListener(this);
		reportCancel = (TextView) findViewById(R.id.report_cancel);
		reportCancel.setOnClickListener(this);
		setCanceledOnTouchOutside(true);

		// The window is as wide as the screen and as tall as the screen less dip2px(30); e.g. if
		// dip2px returns 90 on a 1920-pixel-high screen, the height is 1830.
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics dm = getContext().getApplicationContext().getResources()
				.getDisplayMetrics();
		params.width = dm.widthPixels;
		params.height = dm.heightPixels - DensityUtil.dip2px(context, 30f);
		window.setAttributes(params);
	}

	@Override
	public void onClick(View v) {
		// Each reason row maps to its own fixed label below, and that label is sent as the report
		// reason.
		String text = "";
		int id = v.getId();
		if (id == R.id.report_layout || id == R.id.report_cancel) {
			this.dismiss();
			return;
		} else if (id == R.id.report_1) {
			text = "广告欺诈";
		} else if (id == R.id.report_2) {
			text = "淫秽色情";
		} else if (id == R.id.report_3) {
			text = "骚扰谩骂";
		} else if (id == R.id.report_4) {
			text = "反动政治";
		} else if (id == R.id.report_5) {
			text = "其他内容";
		}
		this.dismiss();
		ToastUtils.showShort(getContext(), "举报成功，感谢您的监督，liveapp因你而美好");
		// A non-empty relateid takes priority, so a dialog that has both ids reports the feed item
		// and never the user.
		if (!TextUtils.isEmpty(relateid)) {
			UserManager.getInstance().reportFeed(relateid, text);
		} else if (!TextUtils.isEmpty(uid)) {
			UserManager.getInstance().reportUser(uid, text);
		}
	}

	public void setRelateid(String relateid) {
		this.relateid = relateid;
	}
}
