/*
 * Drives the card screen from msg.what. Message 1 shows or hides the pay code, 2 routes by card
 * status, 3 marks the phone as lacking NFC support, 4 shows the more button, 5 opens the pay
 * result page and 6 adds bank pay. The checks are separate ifs, but a message has a single what
 * value, so one branch runs. Each payload is read from the Bundle under the key that its sender
 * uses, such as "code18" from QrCodeRefreshTask and "virtualcardstatus" from
 * QueryCardStatusCallback.
 */
package com.drarara.mobile.virtualcard.view;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.drarara.mobile.virtualcard.util.Constant;

class VirtualCardHandler extends Handler {

    final com.drarara.mobile.virtualcard.view.VirtualCardActivity activity;

    VirtualCardHandler(com.drarara.mobile.virtualcard.view.VirtualCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            String code18 = msg.getData().getString("code18");
            Log.i(activity.TAG, "####Handler1 code18:" + code18);
            // The new code is stored before the check, so an empty code also replaces the previous
            // value.
            activity.code18Str = code18;

            //如果码是错误的
            if (code18 == null || code18 == "" || "".equals(code18)) {
                //隐藏条码和NFC界面
                activity.lineBarQrContent.setVisibility(View.GONE);
                // A null or empty code hides both the code view and the NFC view and shows the
                // error area instead.
                activity.lineNfcContent.setVisibility(View.GONE);
                //显示异常提示内容
                activity.lineErrorContent.setVisibility(View.VISIBLE);
                // stopPayTimer runs only on this empty-code path; a valid code leaves the pay
                // timer alone.
                activity.stopPayTimer();
            } else {
                Log.i(activity.TAG, "####Handler2 code18:" + code18);

                //选择了扫码的情况
                activity.changeQrcodeOrNfc(true);
                //此处设置下划线
                activity.tvQrcodeTip.setText("点击刷新二维码");
                // The tip text is underlined with setFlags, which replaces any other flags set on
                // that view's paint.
                activity.tvQrcodeTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                //生成条形码
                activity.createBarCode(code18);
                //生成二维码
                activity.createQrCode(code18);
                //设备亮度改为最大
                activity.changeAppBrightness(activity, 255);
            }

            // The progress dialog closes on both the empty-code path and the valid-code path.
            activity.closeProgressDialog();
        }
        // Message 2 carries the status from QueryCardStatusCallback. "0" opens PwdActivity with
        // request code 0. "-200" checks the first-time flag. Any other status is saved, and then
        // the timer starts and pay types load.
        if (msg.what == 2) {

            //虚拟卡状态
            String virtualcardstatus = msg.getData().getString("virtualcardstatus");
            if ("0".equals(virtualcardstatus)) {
                Intent intent = new Intent();
                intent.setClass(activity, PwdActivity.class);    //设置跳转对象
                activity.startActivityForResult(intent, 0);
            } else if ("-200".equals(virtualcardstatus)) {
                //获取之前的虚拟卡
                String securityid = activity.mPreferUtil.getString("Mobile_sdk_virtal_card");
                String xiyi_key = Constant.KEY_IS_FIRST + securityid;
                // The flag defaults to true when it is missing, so a stored phone value never seen
                // before shows the agreement alert. AgreementConfirmClickListener and
                // StopCardCallback write false to this key.
                boolean is_first = activity.mPreferUtil.getBoolean(xiyi_key, true);
                if (is_first) {
                    //签署协议
                    activity.showXiYiAlert();
                } else {
                    // On later visits, debug mode skips the password screen and starts the timer
                    // directly.
                    if (Constant.is_debug_qr) {
                        //开启定时器
                        activity.startTimer();
                    } else {
                        //非第一次开通，直接跳转密码界面
                        Intent intent = new Intent();
                        intent.setClass(activity, PwdActivity.class);    //设置跳转对象
                        activity.startActivityForResult(intent, 0);
                    }
                }
            } else {
                String securityid = activity.mPreferUtil.getString("Mobile_sdk_virtal_card");
                String status = Constant.KEY_IS_OPEN + securityid;
                // The raw status string is saved under KEY_IS_OPEN plus the phone value.
                // StopCardCallback writes "0" to the same key.
                activity.mPreferUtil.saveString(status, virtualcardstatus);
                //开启定时器
                activity.startTimer();
                //获取客户的支付方式
                activity.getCustomerPayType();
            }
        }

        //检测不支持superHce
        if (msg.what == 3) {
            // Only SuperHceCheckRunnable sends message 3, and only when isSuperHce returns false.
            activity.tvNfcTip.setText("检测到您的手机可能不支持NFC功能\n(点击查看支持的手机型号)");
            activity.imgNfc.setImageResource(activity.res.getDrawableId("sdk_virtual_card_nfc_pic"));
        }

        //显示更多按钮
        if (msg.what == 4) {
            // Message 4 shows the right bar button and calls setPopup with 2.
            activity.btnBarRight.setVisibility(View.VISIBLE);
            activity.setPopup(2);
        }

        //显示反扫结果通知
        if (msg.what == 5) {
            String data = msg.getData().getString("data");
            Log.i(activity.TAG, "####显示反扫结果通知 data1:" + data);
            //替换特殊字符
            String jsourl = data != null ? data.replace("#", "z300z248y") : data;
            String url = Constant.URL_PAY_RESULT + "?reqjson=" + jsourl;
            Log.i(activity.TAG, "####跳转反扫结果通知 页面url:" + url);
            //跳转反扫结果通知 页面
            activity.openBelvaZaWebView(url);
            // The pay timer stops once the result page has been opened.
            activity.stopPayTimer();
        }

        //银联支付是否显示（1开通）
        if (msg.what == 6) {
            String isshowunionpay = msg.getData().getString("isshowunionpay");
            Log.i(activity.TAG, "####显示银联支付选项isshowunionpay:" + isshowunionpay);
            // Only "1" turns on bank pay. Any other value, including null, leaves the pay way
            // dialog and the unit line untouched.
            if ("1".equals(isshowunionpay)) {
                //展示银联支付方式
                activity.initPayWayDialog();

                //展示我的银行卡菜单
                if(activity.mMenusArray!=null){
                    // The title check stops a repeated message 6 from adding the menu entry twice.
                    // The title and the MenuBean are added together, so both lists gain this entry
                    // in the same step.
                    if(!activity.mMenusArray.contains("我的银行卡")){
                        if(activity.menusList!=null){
                            activity.mMenusArray.add("我的银行卡");
                            MenuBean menuBean = new MenuBean();
                            menuBean.setTitle("我的银行卡");
                            menuBean.setType("0");
                            menuBean.setUrl(Constant.URL_BANKCARDLIST);
                            activity.menusList.add(menuBean);
                            //如果更多菜单已创建，刷新其列表
                            if(activity.typePop!=null){
                                activity.typePop.notifyDataSetChangedDialog();
                            }
                        }
                    }
                }

                // The unit line is shown whenever the flag is "1", even if the menu entry was
                // already present.
                activity.lineQrcodeUnit.setVisibility(View.VISIBLE);
            }
        }

        super.handleMessage(msg);
    }
}
