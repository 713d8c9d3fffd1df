/*
 * Collects a six-character password on a custom keyboard and uses it to activate the service for
 * the user passed in by the launching intent. initViews binds six single-character fields and the
 * keyboard, then loadUserInfo reads the UserInfoVo, closing the activity if it is missing, and
 * shows a terms dialog when the card status is -1. Each key press fills the first empty field;
 * filling the sixth joins all six and starts HceCoreUtil.asynSupwisdomActivate behind a progress
 * dialog, with the outcome going to ActivationResultCallback. Delete clears the last filled field,
 * and userInfo is carried across recreation through the saved instance state.
 */
package cn.drarara.hce.supwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.util.ResourceHelper;
import cn.drarara.hce.supwisdom.base.HceBaseActivity;
import cn.drarara.hce.supwisdom.widget.CustomNumberKeyboardView;
import cn.drarara.hce.supwisdom.widget.KeyboardListener;
import cn.drarara.hce.supwisdom.widget.dialog.TermsOfAgreementDialog;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.vo.UserInfoVo;

import java.util.Locale;

public class ActivateHceActivity extends HceBaseActivity implements KeyboardListener {

    /**
     * User data from the launching intent or the saved state; its customer code, name, mobile,
     * session id and out id are sent with the password.
     */
    UserInfoVo userInfo;
    /**
     * Stays null until the terms dialog is first shown, which keeps a second dialog from opening.
     */
    TermsOfAgreementDialog termsDialog;


    private TextView errorPromptView;
    private EditText pwdInput1;
    private EditText pwdInput2;
    private EditText pwdInput3;
    private EditText pwdInput4;
    private EditText pwdInput5;
    private EditText pwdInput6;


    /**
     * A blank prompt uses INVISIBLE rather than GONE, so the prompt's space in the layout is kept.
     */
    final void showErrorPrompt(String prompt) {
        if (StringUtils.isBlank(prompt)) {
            errorPromptView.setText("");
            errorPromptView.setVisibility(View.INVISIBLE);
        } else {
            errorPromptView.setText(prompt);
            errorPromptView.setVisibility(View.VISIBLE);
        }
    }

    private void loadUserInfo() {
        // The title is a fixed prefix followed by the QR code tab's string resource.
        setTitle("开启" + getString(ResourceHelper.getResId(this, "string", "hce_string_supwisdom_tab_qrcode")));

        Intent intent = getIntent();
        // Without the user info extra there is nothing to activate, so an error is shown and the
        // activity closes.
        if ((intent != null) && intent.hasExtra("KEY_PARAM_USER_INFO")) {

            try {
                // The cast sits in the try so a wrong type is caught; userInfo then keeps its
                // prior value (null on first launch) and the check below ends the activity.
                userInfo = (UserInfoVo) intent.getSerializableExtra("KEY_PARAM_USER_INFO");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (userInfo == null) {
                showErrorMessage("未取到必要参数，可能您启动参数设置有误！");
                finish();
            } else {

                //首次开启HCE，需要提示条款
                if ((userInfo.getCardStatus() == -1) && (termsDialog == null)) {
                    termsDialog = TermsOfAgreementDialog.newInstance(this, new TermsAgreeListener(this));
                    termsDialog.setDismissListener(new TermsDismissListener(this));
                    termsDialog.show();
                }

            }
        } else {
            showErrorMessage("未取到必要参数，可能您启动方式不对！");
            finish();
        }
    }

    private CustomNumberKeyboardView keyboardView;

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getResId(this, "layout", "hce_layout_supwisdom_activity_openhce");
    }

    @Override
    public void onKeyInput(CharSequence keychar) {
        // Fields fill left to right: with fields 1 to 3 filled, a key of 7 goes to field 4.
        if (StringUtils.isBlank(pwdInput1.getText().toString())) {
            pwdInput1.setText(keychar);
        } else {
            if (StringUtils.isBlank(pwdInput2.getText().toString())) {
                pwdInput2.setText(keychar);
            } else {
                if (StringUtils.isBlank(pwdInput3.getText().toString())) {
                    pwdInput3.setText(keychar);
                } else {
                    if (StringUtils.isBlank(pwdInput4.getText().toString())) {
                        pwdInput4.setText(keychar);
                    } else {
                        if (StringUtils.isBlank(pwdInput5.getText().toString())) {
                            pwdInput5.setText(keychar);
                        } else {
                            if (StringUtils.isBlank(pwdInput6.getText().toString())) {
                                // Only filling the sixth field starts activation; once all six are
                                // filled, further keys are ignored until one is deleted.
                                pwdInput6.setText(keychar);

                                // The six fields are joined in order, so 1, 2, 3, 4, 5, 6 give
                                // "123456".
                                String pwd = String.format(Locale.CHINA, "%1$s%2$s%3$s%4$s%5$s%6$s", pwdInput1.getText().toString(), pwdInput2.getText().toString(), pwdInput3.getText().toString(), pwdInput4.getText().toString(), pwdInput5.getText().toString(), pwdInput6.getText().toString());
                                showProgress("正在激活，请勿退出...", false);
                                HceCoreUtil.asynSupwisdomActivate(this, userInfo.getCustomerCode(), userInfo.getCustomerName(), userInfo.getMobile(), userInfo.getSessionId(), userInfo.getOutId(), pwd, new ActivationResultCallback(this));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDeleteKey() {
        // Deletion runs right to left: with fields 1 to 4 filled, field 4 is cleared; with all
        // empty, nothing changes.
        if (StringUtils.isNotBlank(pwdInput6.getText().toString())) {
            pwdInput6.setText("");
        } else {
            if (StringUtils.isNotBlank(pwdInput5.getText().toString())) {
                pwdInput5.setText("");
            } else {
                if (StringUtils.isNotBlank(pwdInput4.getText().toString())) {
                    pwdInput4.setText("");
                } else {
                    if (StringUtils.isNotBlank(pwdInput3.getText().toString())) {
                        pwdInput3.setText("");
                    } else {
                        if (StringUtils.isNotBlank(pwdInput2.getText().toString())) {
                            pwdInput2.setText("");
                        } else {
                            if (StringUtils.isNotBlank(pwdInput1.getText().toString())) {
                                pwdInput1.setText("");
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only restored when saved, which onSaveInstanceState does just for a non-null userInfo.
        if (savedInstanceState.containsKey("KEY_PARAM_USER_INFO")) {
            userInfo = (UserInfoVo) savedInstanceState.getSerializable("KEY_PARAM_USER_INFO");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (userInfo != null) {
            outState.putSerializable("KEY_PARAM_USER_INFO", userInfo);
        }
    }


    @Override
    protected void initViews() {
        super.initViews();

        errorPromptView = (TextView) findViewById(ResourceHelper.getResId(this, "id", "tvErrorPrompt"));
        pwdInput1 = (EditText) findViewById(ResourceHelper.getResId(this, "id", "etPwd1"));
        pwdInput2 = (EditText) findViewById(ResourceHelper.getResId(this, "id", "etPwd2"));
        pwdInput3 = (EditText) findViewById(ResourceHelper.getResId(this, "id", "etPwd3"));
        pwdInput4 = (EditText) findViewById(ResourceHelper.getResId(this, "id", "etPwd4"));
        pwdInput5 = (EditText) findViewById(ResourceHelper.getResId(this, "id", "etPwd5"));
        pwdInput6 = (EditText) findViewById(ResourceHelper.getResId(this, "id", "etPwd6"));

        // The keyboard listener is set before loadUserInfo, which may finish the activity when
        // parameters are missing.
        keyboardView = (CustomNumberKeyboardView) findViewById(ResourceHelper.getResId(this, "id", "viewKeyboard"));
        keyboardView.setKeyboardListener(ActivateHceActivity.this);
        loadUserInfo();
    }
}
