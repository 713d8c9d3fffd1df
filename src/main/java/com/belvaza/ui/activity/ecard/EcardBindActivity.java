/*
 * Binds a campus card to the logged-in user, either from a form with name, card or student number
 * and password, or through NFC entry points when the device has an adapter. onCreate reads the
 * entry flag, the remote accessor and the login user, wires the views, pre-fills the form and, for
 * users flagged for the special page, hides the form behind a progress bar while that page loads
 * remotely. A submit validates the input and sends it with a BindRequestCallback. The handler, NFC
 * callbacks and dialog listeners each hold a reference to this activity. Every finish() reports
 * the bind outcome through a "bindEcard" callback built from bindSuccess.
 */
package com.belvaza.ui.activity.ecard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quanotra.MobileCampus.zzu.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.common.LineCardHelper;
import com.belvaza.ecard.dialog.BindSuccessDialog;
import com.belvaza.ecard.model.GetSpecialBindEcardPageReqData;
import com.belvaza.hcedoor.HceDoorLauncher;
import com.belvaza.rest.entities.ecard.BindEcardReqData;
import com.belvaza.rest.entities.ecard.BindEcardResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.ConfirmDialog;
import com.belvaza.ui.widget.ScoreToast;
import com.belvaza.utils.Logger2;
import com.belvaza.web.api.CallbackParameter;

/**
 * 绑定校园卡
 */
public class EcardBindActivity extends BaseNFCActivity implements OnClickListener {

    /**
     * Taken from the bean factory in onCreate and used by loadSpecialPage to send the special-page
     * request.
     */
    private RemoteAccessor remoteAccessor;



    private LinearLayout nfcLayout;


    LinearLayout bindCardLayout;

    Button submitButton;
    private Button freshButton;

    ProgressBar progressBar;

    EditText nameEdit;
    EditText cardNoEdit;
    EditText cardPwdEdit;



    TextView nameTitle;
    TextView cardNoTitle;
    TextView cardPwdTitle;


    /**
     * Copied once from the login user in onCreate; when true the form stays hidden and the
     * progress bar shows after creation.
     */
    private boolean isSpecialPage = false;






    private LoginUserResult loginUser;
    String savedValue;
    /**
     * Stays 0 when the intent has no "flag" extra, and 0 matches none of the view ids that
     * updateBindViews compares it with.
     */
    private int entryFlag;
    public static final String ARG_TARGET_PAGER = "arg_target_pager";//表示页面来源于e卡通界面
    public static final String DATA_TARGET_VIRTUAL_CARD="data_target_virtual_card";//绑定虚拟卡
    public static final String DATA_TARGET_CHARGE_MONEY="data_targer_charge_money";//绑定卡之后进行充值的金额




    @Override
    protected void onCreate() {
        Bundle arguments = getIntent().getExtras();
        // Extras can be null when the activity is started without arguments, so the key is checked
        // first.
        if (arguments != null && arguments.containsKey("flag")) {
            entryFlag = getIntent().getExtras().getInt("flag");
        }

        remoteAccessor = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);

        loginUser = getApplicationPreference().getLoginUser();
        // Must exist before any click, since the submit branch of onClick calls isPassed on it.
        submitChecker = new LineCardHelper();


        isSpecialPage = loginUser.isSpecialBindEcardPage();
        setTitleMessage(R.string.bind_ecard_title);

        // bindCardLayout and progressBar are assigned before bindViews because bindViews sets
        // their visibility and would otherwise work on null fields.
        bindCardLayout = (LinearLayout)getViewById(R.id.ll_bindeCard);

        progressBar = (ProgressBar)getViewById(R.id.progressBar);
        bindViews();

        // Runs after bindViews because it uses freshButton, nameEdit, cardNoEdit and nfcLayout.
        updateBindViews();



        // bindViews has just shown the form and hidden the progress bar; this branch reverses that
        // so the special page can load first.
        if (isSpecialPage){
            bindCardLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);


            loadSpecialPage();
        }




    }

    private void bindViews() {
        nameEdit  = (EditText)getViewById(R.id.etName);
        cardNoEdit = (EditText) getViewById(R.id.etCardNO);
        cardPwdEdit = (EditText) getViewById(R.id.etCardPwd);

        nameTitle = (TextView) getViewById(R.id.tv_name_title);
        cardNoTitle = (TextView) getViewById(R.id.tv_CardNO_title);
        cardPwdTitle = (TextView) getViewById(R.id.tv_CardPwd_title);


        submitButton = (Button) getViewById(R.id.btnSubmit);
        nfcLayout = (LinearLayout) getViewById(R.id.ll_nfc_bind);


        submitButton.setOnClickListener(this);
        freshButton = (Button) getViewById(R.id.btnFreshEntrance);
        freshButton.setOnClickListener(this);
        nfcLayout.setOnClickListener(this);

        // The normal state is a visible form with no progress bar.
        bindCardLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }


    @Override
    protected int setContentViewId() {
        return R.layout.activity_bind_ecard;
    }

    /**
     * The same code is passed to startActivityForResult and checked in onActivityResult to
     * recognise the student-bind result.
     */
    private static int REQUEST_STUDENT_BIND = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFreshEntrance:
                startActivityForResult(new Intent(getApplicationContext(), StudentBindActivity.class), REQUEST_STUDENT_BIND);
                break;
            case R.id.btnSubmit:
                // The checker runs before any field is read; when it fails it shows its own prompt
                // and nothing is submitted.
                if (!submitChecker.isPassed()) {
                    submitChecker.prompt(this);
                    break;
                }

                String name = nameEdit.getText().toString();
                String cardNo = cardNoEdit.getText().toString();
                String pass = cardPwdEdit.getText().toString();
                // Fields are checked in the order name, card number, password, and only the first
                // empty one gets focus and a prompt. For example, with a name but an empty card
                // number, focus moves to the card field and the password is not checked.
                if (StringUtils.isEmpty(name)) {
                    nameEdit.requestFocus();
                    showToastMessage("请输入您的真实姓名");
                    break;
                }

                if (StringUtils.isEmpty(cardNo)) {
                    cardNoEdit.requestFocus();
                    showToastMessage("请输入学号或校园卡卡号");
                    break;
                }


                if (StringUtils.isEmpty(pass)) {
                    cardPwdEdit.requestFocus();
                    showToastMessage("请输入您的校园卡密码");
                    break;
                }

                submitBind(name, cardNo, pass);

                break;

            case R.id.ll_nfc_bind:
                showNfcDialog();
                break;
            default:
                break;
        }
    }


    /**
     * Only shows an information dialog whose OK button dismisses it; it starts no NFC read.
     */
    private void showNfcDialog() {
        final Dialog nfcDialog = new Dialog(this, R.style.dialog);
        nfcDialog.setContentView(R.layout.dialog_ecaed_bind_dialog);
        Button sureBtn = (Button) nfcDialog.findViewById(R.id.btn_ok);
        sureBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                nfcDialog.dismiss();
            }
        });
        nfcDialog.show();
    }


    /**
     * 提交绑定申请
     *
     * @param name
     * @param cardNo
     * @param pass
     */
    private void submitBind(String name, String cardNo, String pass) {
        BindEcardReqData data = new BindEcardReqData();
        data.setUserName(name);
        data.setStuNo(cardNo);
        data.setPassword(pass);

        showProgressDialog("正在提交请求···");

        // Disabled so a second tap cannot send another request while this one is pending.
        submitButton.setEnabled(false);

        // The response goes to BindRequestCallback, which holds this activity.
        requestRemoteText(data, this, new BindRequestCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the student-bind screen marks the user as student-bound, saves
        // the user, returns RESULT_OK and finishes.
        if (requestCode == REQUEST_STUDENT_BIND && resultCode == Activity.RESULT_OK) {
            // Uses the bean factory's instance rather than the loginUser field captured in
            // onCreate.
            LoginUserResult loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
            loginUser.setBindStu(true);
            getApplicationPreference().saveLoginUser(loginUser);
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }


    /**
     * 刷新界面
     */
    private void updateBindViews() {
        // The refresh entry is shown only when the activity was opened from one of these three
        // views.
        if (entryFlag == R.id.my_profile_stuno || entryFlag == R.id.my_profile_username||entryFlag==R.id.Activity_index_main_content) {
            freshButton.setVisibility(View.VISIBLE);
        } else {
            freshButton.setVisibility(View.GONE);
        }

        // Pre-fills only non-empty values; the password is never pre-filled.
        if (StringUtils.isNotEmpty(loginUser.getName())) {
            nameEdit .setText(loginUser.getName());
        }

        if (StringUtils.isNotEmpty(loginUser.getUserSn())) {
            cardNoEdit.setText(loginUser.getUserSn());
        }

        // NFC callbacks are registered only when the device has an NFC adapter; otherwise the NFC
        // entry is hidden and nothing is registered.
        if (NfcAdapter.getDefaultAdapter(this) != null) {
            nfcLayout.setVisibility(View.VISIBLE);
            registerNfcCallbacks(foregroundCallback, tagCallback);
        } else {
            nfcLayout.setVisibility(View.GONE);
        }
    }



    /**
     * 显示消息提示对话框
     *
     * @param message
     */
    final void showMessageDialog(String message) {
        final ConfirmDialog helpDialog = new ConfirmDialog(this);
        helpDialog.setMessage(message);
        helpDialog.setDoubleButton(true);
        // The help screen is started after the dialog is dismissed; the negative button only
        // dismisses.
        helpDialog.setPositiveButton("查看帮助", new OnClickListener() {
            @Override
            public void onClick(View v) {
                helpDialog.dismiss();
                startActivity(new Intent(getApplicationContext(), CardBindHelpActivity.class));
            }
        });

        helpDialog.setNegativeButton("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                helpDialog.dismiss();
            }
        });
        helpDialog.show();
    }

    private void loadSpecialPage(){
        GetSpecialBindEcardPageReqData request = new GetSpecialBindEcardPageReqData();
        // The reply is handled by SpecialPageCallback, which holds this activity.
        remoteAccessor.request(request.getRequestMethod(), null, request.toJsonString(), new SpecialPageCallback(this));
    }

    /**
     * Clears name and card number but leaves the password, so values read from a new NFC tag
     * replace the typed ones.
     */
    private void clearInputs(){
        nameEdit.setText("");
        cardNoEdit.setText("");
    }



    /**
     * These objects are created during construction, so tagCallback and foregroundCallback already
     * exist when updateBindViews registers them in onCreate.
     */
    private Handler handler = new BindHandler(this);
    private TagCallback tagCallback = new BindNfcCallback(this);
    private ForegroundCallback foregroundCallback = new BindForegroundCallback(this);
    private LineCardHelper submitChecker;

    /**
     * Read by sendBindCallback when the activity finishes; it starts out false, which reports a
     * failure.
     */
    boolean bindSuccess = false;



    /**
     * 跳转至HCE门禁界面
     */
     final void startHceDoor() {
        LoginUserResult userResult = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        // HCE is launched only when the user has both a virtual card and a bound card.
        if (userResult.getVirtualCard()&&userResult.getBindCard()) {
            Logger2.info("已开通虚拟校园卡，并且已绑卡。启动HCE");
            try {
                // parseLong fails on a card number that is not numeric; that failure and any other
                // exception from the launch are caught and logged, so none reaches the caller.
                HceDoorLauncher.launch(EcardBindActivity.this, Long.parseLong(userResult.getDefaultEcardAsn()), String.valueOf(userResult.getCustomId()), userResult.getMobile(), userResult.getDefaultEcardOutId(), getApplicationPreference().getToken(),userResult.getName(),userResult.getEcardCustomerid());
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error("---开始HCE门禁出错："+e.getMessage());
            }
        }
    }



    @Override
    public void finish() {
        // Sent before super.finish, so every exit path reports the current bindSuccess, including
        // the finish after a student bind.
        sendBindCallback();
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        //隐藏软键盘
        super.finish();
    }

    /**
     * 发送绑定的回调数据
     */
    private void sendBindCallback(){
        CallbackParameter parameter = new CallbackParameter();
        parameter.setType("bindEcard");
        // Success gives code 0 with the success message, anything else code 1; extra_data is
        // always an empty JSON object.
        parameter.setCode(bindSuccess ? 0 : 1);
        parameter.setMessage(bindSuccess ? "绑卡成功" : "绑卡失败");
        parameter.setExtra_data(new JSONObject());
        parameter.send(this,"js_callback");
    }




    void showBindResultDialog(BindEcardResult result){
        //绑定成功
        final BindSuccessDialog dialog = new BindSuccessDialog(this);
        dialog.show();
        // The dialog is shown in any case, but the score toast appears only when the server
        // returned a result.
        if (result!=null) {
            new ScoreToast(EcardBindActivity.this, result.getScore()).display();
        }
        // Listeners are attached after show(); dismissing the dialog is handled by
        // BindDialogDismissListener.
        dialog.setListener(new BindSuccessListener(this));
        dialog.setOnDismissListener(new BindDialogDismissListener(this, dialog));
    }

    /**
     * 向handler发送消息，更新handler状态
     */
    public  void  notifyHandler(){
        // The message carries no what-code or data, so BindHandler reacts only to its arrival.
        Message msg=new Message();
        handler.sendMessage(msg);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i("Foreground dispatch", "Discovered tag with intent: " + intent);
        // The intent is stored and the inputs cleared before handling, so the tag data is handled
        // against an empty form.
        this.nfcIntent = intent;
        clearInputs();
        handleNfcIntent(intent, foregroundCallback);
    }
}
