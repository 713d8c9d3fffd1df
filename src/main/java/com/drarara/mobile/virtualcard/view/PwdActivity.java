/*
 * Runs the password step that switches the virtual card on. When the PasswordView reports a
 * finished entry, checkPwd verifies the password through HceCoreUtil.asynS01006, and only on
 * success does doOpenVirtualCard send asynS06002. A successful open may replace the stored asn,
 * stores a per-mobile open flag, starts CapecHostApduService with the user's data and returns
 * result code 9 to the caller. Every step reads its parameters from mPreferUtil under the
 * *_sdk_virtal_card keys rather than passing them along, so a value saved by one step is what the
 * next step sees.
 */
package com.drarara.mobile.virtualcard.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.drarara.hce.service.CapecHostApduService;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.base.response.CommonDataResp;
import cn.drarara.hce.util.network.req.VirtualCardUserStatus;
import cn.drarara.hce.util.network.res.belvaza.ResS01006;
import cn.drarara.hce.util.network.res.belvaza.ResS06002;
import cn.drarara.hce.util.task.belvaza.S01006Callback;
import cn.drarara.hce.util.task.belvaza.S06002Callback;
import cn.drarara.hce.vo.UserInfoVo;

import com.drarara.mobile.virtualcard.util.Constant;

public class PwdActivity extends BaseActivity {
	/**
	 * Password entry widget; its finish callback starts checkPwd, and it is cleared after a failed
	 * verification so the user can type again.
	 */
	PasswordView pwdView;

	private TextView tvBarTitle;
	private ImageButton btnBarBack;
	private ImageButton btnBarRight;

	/**
	 * 虚拟卡开启/关闭记录接口
	 *
	 * @param closeFlag
	 */
	private void addVirtualUser(int closeFlag) {
		long asn = mPreferUtil.getLong("Asn_sdk_virtal_card");
		String xm = mPreferUtil.getString("Xm_sdk_virtal_card");
		String customerCode = mPreferUtil
				.getString("CustomerCode_sdk_virtal_card");
		String dpCode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
		String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
		String token = mPreferUtil.getString("Token_sdk_virtal_card");
		String customerName = mPreferUtil.getString("CustomerName_sdk_virtal_card");
		String outId = mPreferUtil.getString("Outid_sdk_virtal_card");

		CommonDataResp d = null;

		// closeFlag 1 maps to OPEN and 0 to CLOSE; virtualCardUser returns its response directly
		// instead of through a callback, and the outcome is only written to the log.
		if (closeFlag == 1) {
			d = HceCoreUtil.virtualCardUser(mContext, customerCode, dpCode, mobile, asn, token, customerName, xm, outId,
					VirtualCardUserStatus.OPEN);
		} else if (closeFlag == 0) {
			d = HceCoreUtil.virtualCardUser(mContext, customerCode, dpCode, mobile, asn, token, customerName, xm, outId,
					VirtualCardUserStatus.CLOSE);
		}
		if (d.getResultCode() == CommonDataResp.RESULT_SUCCESS) {
			Log.d("虚拟卡用户记录接口 ResultCode:", d.getResultCode() + "");
		} else {
			Log.d("错误描述", d.getResultMessage());
		}

	}

	/**
	 * <p>
	 * Description: 校验密码
	 * </p>
	 * 
	 * @param str
	 */
	final void checkPwd(String str) {
		// The dialog opens before the asynchronous request, and both onCancelled and onPostExecute
		// close it, so a cancelled request does not leave it on screen.
		showProgressDialog("处理中请稍后...");

		Long asn = mPreferUtil.getLong("Asn_sdk_virtal_card");
		String xm = mPreferUtil.getString("Xm_sdk_virtal_card");
		String outId = mPreferUtil.getString("Outid_sdk_virtal_card");
		String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
		String customerName = mPreferUtil.getString("CustomerName_sdk_virtal_card");
		String ecardCustomerId = mPreferUtil.getString("EcardCustomerid_sdk_virtal_card");
		String dpCode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
		String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
		String token = mPreferUtil.getString("Token_sdk_virtal_card");
		// The typed password goes out with the stored customer and session values; the answer
		// arrives on the callback below.
		HceCoreUtil.asynS01006(PwdActivity.this, customerCode, customerName, dpCode, mobile, asn, token, ecardCustomerId,
				str, 1, new S01006Callback() {

					@Override
					public void onCancelled() {

						closeProgressDialog();
					}

					@Override
					public void onPostExecute(ResS01006 result) {
						closeProgressDialog();

						Log.i(TAG, "####" + "S01006请求成功 ResultCode：" + result.getResultCode());
						if (result.getResultCode() == ResS01006.RESULT_SUCCESS) {

							// 密码验证成功后保存信息同时显示虚拟卡
							doOpenVirtualCard();

						} else {
							// 密码验证失败后提示并清空重置输入框
							pwdView.clearAllPwd();
							Toast.makeText(mContext, result.getResultMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * <p>
	 * Description:开通虚拟卡
	 * </p>
	 * 
	 */

	final void doOpenVirtualCard() {
		showProgressDialog("处理中请稍后...");

		Long asn = mPreferUtil.getLong("Asn_sdk_virtal_card");
		String xm = mPreferUtil.getString("Xm_sdk_virtal_card");
		String outId = mPreferUtil.getString("Outid_sdk_virtal_card");
		String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
		String customerName = mPreferUtil.getString("CustomerName_sdk_virtal_card");
		String ecardCustomerId = mPreferUtil.getString("EcardCustomerid_sdk_virtal_card");
		String dpCode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
		String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
		String token = mPreferUtil.getString("Token_sdk_virtal_card");

		// Besides the fields of the password check, this request also carries xm and outId.
		HceCoreUtil.asynS06002(PwdActivity.this, customerCode, customerName, dpCode, mobile, asn, token, ecardCustomerId,
				1, xm, outId, new S06002Callback() {

					@Override
					public void onCancelled() {

						closeProgressDialog();
					}

					@Override
					public void onPostExecute(ResS06002 result) {
						closeProgressDialog();

						Log.i(TAG, "####" + "S06002请求成功 ResultCode：" + result.getResultCode());
						// Either success code counts as opened; only the code compared below also
						// changes the stored asn.
						if (result.getResultCode() == ResS06002.RESULT_SUCCESS
								|| result.getResultCode() == ResS06002.RESULT_SUCCESS_NEWVERSION) {

							// 虚拟卡开通成功后纠正asn
							if (result.getResultCode().intValue() == 101) {
								// getAsn is parsed with Long.valueOf, so a value that is not a
								// decimal number throws NumberFormatException inside the callback.
								Long newAsn = Long.valueOf(result.getAsn());
								Log.i(TAG, "####" + "S06002请求成功 newAsn：" + newAsn);
								// Saving before openHceService matters because that method reads
								// the asn from preferences, so the service starts with the
								// replaced value.
								mPreferUtil.saveLong("Asn_sdk_virtal_card", newAsn);
							}

							// 第一次密码验证成功后设置开关状态
							String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
							// The key is KEY_IS_OPEN with the mobile number appended, so the open
							// state is kept separately for each mobile number.
							mPreferUtil.saveString(Constant.KEY_IS_OPEN + mobile, "1");

							// 开启虚拟卡服务
							openHceService();

							// 返回首页
							goBackHome(0);

						} else {

							// 密码验证成功后保存信息同时显示虚拟卡失败
							Toast.makeText(mContext, result.getResultMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				});

	}

	/**
	 * <p>
	 * Description: 返回首页(虚拟卡首页)
	 * </p>
	 * 
	 * @param closeFlag
	 */
	final void goBackHome(int closeFlag) {
		// A successful open passes 0 and both back paths pass 1, so the caller can tell them apart
		// through "is_from_pwd_close". Naming VirtualCardActivity only addresses the result
		// intent; setResult does not launch it.
		Bundle b = new Bundle();
		b.putInt("is_from_pwd_close", closeFlag);
		Intent intent = new Intent(PwdActivity.this, VirtualCardActivity.class);
		intent.putExtras(b);
		setResult(9, intent);
		finish();
	}

	/**
	 * <p>
	 * 开启服务
	 * </p>
	 */
	final void openHceService() {
		long asn = mPreferUtil.getLong("Asn_sdk_virtal_card");
		String xm = mPreferUtil.getString("Xm_sdk_virtal_card");
		String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
		String ecardCustomerId = mPreferUtil.getString("EcardCustomerid_sdk_virtal_card");
		String dpCode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
		String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
		String token = mPreferUtil.getString("Token_sdk_virtal_card");
		// outId is filled from the EcardCustomerid key and sessionId from the token.
		UserInfoVo userInfo = new UserInfoVo();
		userInfo.setAsn(asn);
		userInfo.setCustomerCode(customerCode);
		userInfo.setMobile(mobile);
		userInfo.setOutId(ecardCustomerId);
		userInfo.setSessionId(token);
		userInfo.setUserName(xm);
		Intent intent = new Intent(PwdActivity.this, CapecHostApduService.class);
		// The service receives the text produced by toString, not the object itself.
		intent.putExtra("com.drarara.hce.core.CARD_INFO", userInfo.toString());
		// If the service is already running, startService delivers this intent to it again instead
		// of creating a second instance.
		startService(intent);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout, views and drawables are looked up by name through res rather than through
		// generated R ids.
		setContentView(res.getLayoutId("sdk_virtal_card_activity_pwd"));
		tvBarTitle = (TextView) findViewById(res.getIdId("tvBarTitle_sdk_virtual_card"));
		tvBarTitle.setText("开启虚拟卡");
		btnBarBack = (ImageButton) findViewById(res.getIdId("btnBarBack_sdk_virtual_card"));
		btnBarRight = (ImageButton) findViewById(res.getIdId("btnBarRight_sdk_virtual_card"));
		btnBarRight.setVisibility(View.GONE);
		btnBarBack.setImageResource(res.getDrawableId("sdk_virtual_card_image_head_back_yellow"));
		btnBarBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaving with the back button reports closeFlag 1, the same as the hardware back
				// key.
				goBackHome(1);
			}
		});
		pwdView = (PasswordView) findViewById(res.getIdId("pwd_view_sdk_virtual_card"));

		pwdView.setOnFinishInput(new OnPasswordInputFinish() {
			@Override
			public void inputFinish() {
				// The full entered password is read from the view only once input is reported as
				// finished.
				checkPwd(pwdView.getStrPassword());
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is consumed by returning true after goBackHome, so the default handling
		// does not also finish the activity; all other keys go to the superclass.
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			goBackHome(1);
			break;

		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

}
