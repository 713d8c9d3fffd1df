package com.belvaza.ecard.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.EcardVersion;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.BaseDialog;
import com.drarara.mobile.virtualcard.view.VirtualCardActivity;
import com.drarara.mobile.virtualcard.view.belvaza.VirtualCardUserInfo;

import cn.drarara.hce.supwisdom.MainActivity;
import cn.drarara.hce.vo.UserInfoVo;
import cn.drarara.hce.util.HceCoreUtil;

/**
 * The virtual campus card offered by a link: open goes to the card's screens (Supwisdom's for a Supwisdom
 * school, the virtual card otherwise), close to the caller's listener.
 */
public class VirtualEcardDialog extends BaseDialog {

	private View.OnClickListener closeListener;

	public VirtualEcardDialog(final Context context) {
		super(context);
		setCancelable(false);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(48, 48, 48, 24);
		TextView message = new TextView(context);
		message.setText("虚拟校园卡：手机当卡用，扫码或贴卡消费");
		layout.addView(message);
		LinearLayout buttons = new LinearLayout(context);
		TextView close = button(buttons, "关闭");
		TextView open = button(buttons, "打开");
		layout.addView(buttons);
		setContentView(layout);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (closeListener != null) {
					closeListener.onClick(v);
				}
			}
		});
		open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				context.startActivity(cardIntent(context));
			}
		});
	}

	private TextView button(LinearLayout buttons, String text) {
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setPadding(0, 36, 0, 12);
		buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	/** The card screen for the signed-in user's school, with the user. */
	public static Intent cardIntent(Context context) {
		LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		String token = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class).getSession();
		EcardVersion version = JSON.parseObject(user.geteCardVersion(), EcardVersion.class);
		if (version != null && "SUPWISDOM".equals(version.getCode())) {
			UserInfoVo vo = new UserInfoVo();
			vo.setSessionId(token);
			vo.setMobile(user.getMobile());
			vo.setUserName(user.getName());
			vo.setOutId(user.getEcardOutid());
			vo.setCustomerCode(String.valueOf(user.getCustomId()));
			vo.setCustomerName(user.getCustomName_());
			vo.setEcardCode(version.getCode());
			return new Intent(context, MainActivity.class).putExtra("KEY_PARAM_USER_INFO", vo)
					.putExtra("KEY_PARAM_HCE_SUPPORT", HceCoreUtil.checkSupport4Hce(context));
		}
		VirtualCardUserInfo info = new VirtualCardUserInfo();
		info.setToken(token);
		info.setMobile(user.getMobile());
		info.setXm(user.getName());
		info.setOutid(user.getEcardOutid());
		info.setCustomerCode(String.valueOf(user.getCustomId()));
		info.setCustomerName(user.getCustomName_());
		info.setEcardCustomerid(user.getEcardCustomerid());
		if (user.getDefaultEcardAsn() != null) {
			info.setAsn(Long.parseLong(user.getDefaultEcardAsn()));
		}
		return new Intent(context, VirtualCardActivity.class).putExtra("userjson", JSON.toJSONString(info));
	}

	public void setOnCloseListener(View.OnClickListener listener) {
		this.closeListener = listener;
	}
}
