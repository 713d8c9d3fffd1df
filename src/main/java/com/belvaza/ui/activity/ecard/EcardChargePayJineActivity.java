/*
 * Runs the campus card top-up screen: it shows which card will be charged, offers preset amounts
 * in a grid and a custom-amount dialog, and sends the amount and card to
 * EcardChargePaywayActivity. onCreate binds the views, fills the amount grid, requests the card
 * list and registers a pay-success broadcast receiver, which onDestroy unregisters. showCard keeps
 * selectedCard and cardId current, and gotoPayWay and the card-row click read them.
 * onActivityResult handles replies from the card chooser, the pay-way screen, the payment SDK
 * (request 7701) and the success screen.
 */
package com.belvaza.ui.activity.ecard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quanotra.MobileCampus.zzu.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.broadcast.PayBroadcastReceiver;
import com.belvaza.common.LineCardHelper;
import com.belvaza.ecard.activity.EcardChargePaywayActivity;
import com.belvaza.ecard.helper.TipDialog;
import com.belvaza.ecard.dialog.HelpPrompter;
import com.belvaza.ecard.model.AddEcardOkInfoResult;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult;
import com.belvaza.ecard.model.GetMyCardAndOtherCardParamateData;
import com.belvaza.ecard.model.RechargeTipResult;
import com.belvaza.ecard.model.SuggestMoneyReqData;
import com.belvaza.ecard.view.TransparentPayDialog;
import com.belvaza.net.HttpRequestHandle;
import com.belvaza.net.SuggestMoneyRequester;
import com.belvaza.rest.entities.ecard.EcardServiceCheckReqData;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.ConfirmDialog;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.Logger2;
import com.belvaza.webview.activity.WXWebViewActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;

/**
 * Taps on the card row, the tip bar, the machine-location link and the common-problem link all
 * reach onClick; bindViews registers them.
 */
public class EcardChargePayJineActivity extends AppBaseActivity implements View.OnClickListener {


    /**
     * Request code for ChooseEcardActivity; onActivityResult expects 1000003 for a newly added
     * card, RESULT_OK (-1) for a picked card, or 100045 to reload the card list.
     */
    private static int REQUEST_CHOOSE_CARD = 4;
    private static final int REQUEST_CHARGE_SUCCESS = 7702;
    /**
     * REQUEST_PAY_WAY and RESULT_PAY_WAY_DONE share the value 5; a reply matching both makes
     * onActivityResult rebuild the amount grid.
     */
    private static int REQUEST_PAY_WAY = 5;
    protected static int RESULT_PAY_WAY_DONE = 5;
    private static String PAY_NOT_FINISHED_MSG = "支付未完成，或您取消了支付";

    /**
     * Action name given to PayBroadcastReceiver in onCreate, so only broadcasts with this action
     * reach PayResultReceiverCallback.
     */
    public static final String BROADCAST_ACTION_PAY_SUCCESS = "broadcast_action_pay_success";

    Context context = this;
    GetMyCardAndOtherCardInfoResult.Card_Modle selectedCard;
    private String cardId;
    private GridView amountGrid;
    private RemoteAccessor remoteAccessor;
    MoneyAmountAdapter moneyAdapter;
    private TextView findMachineText;
    private TextView commonProblemText;
    private TextView stuNoText;
    private CheckBox payWayCheckBox;
    private LinearLayout chooseCardLayout;
    private LinearLayout helpLayout;
    private TextView cardNumberText;
    private TextView cardNameText;
    private ImageView cardImage;
    private ImageView defaultIcon;
    private ImageView stretchIcon;
    private LoginUserResult userInfo;
    ConfirmDialog otherAmountDialog;
    TextView moneyText;
    ProgressBar progressBar;
    TextView tipText;
    LinearLayout tipLayout;
    private LoginUserResult loginUser;
    private LoginEcardInfoResult ecardInfo;
    private ApplicationPreference appPreference;
    private TransparentPayDialog payDialog;

    List<GetMyCardAndOtherCardInfoResult.Card_Modle> cardList = new ArrayList<>();
    /**
     * onCreate compares this with "0" to decide whether the pay overlay still has to be shown.
     */
    private String showFlag = "";// 是否显示支付悬浮框，只显示一次
    String defaultAmount = "150";
    private PayBroadcastReceiver payReceiver;
    /**
     * Milliseconds of the previous gotoPayWay call; it is updated on every call, including
     * suppressed ones.
     */
    private long lastClickTime;
    int payMode = 1;
    String chargeMoney;
    RechargeTipResult rechargeTip;

    /**
     * Builds a service-check request for the given school customer id and sends it through the
     * RemoteAccessor bean; SchoolCheckCallback receives the school name for the reply.
     * onActivityResult calls this after a new card is added.
     */
    private void checkSchool(final int type, final String name) {
        EcardServiceCheckReqData request = new EcardServiceCheckReqData();
        request.setSchoolCustomerId(type);
        BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class).request(request.getRequestMethod(), null,
                request.toJsonString(), new SchoolCheckCallback(this, name));

    }

    /**
     * Accepts up to four integer digits with no leading zero and up to two decimals, plus some
     * zero forms. For example, "1234.56" and "0.05" match, "12345" fails on the fifth digit, "01"
     * fails, and "0", "0." and "0.0" match but "0.00" does not.
     */
    public static boolean isValidMoney(String money) {
        return Pattern
                .compile(
                        "^(([1-9]{1}\\d{0,3}\\.(\\d){1,2})|([1-9]{1}\\d{0,3})|(0\\.[1-9]\\d?)|(0\\.0[1-9])|(0\\.)|(0)|0\\.0)$")
                .matcher(money).matches();
    }

    /**
     * Makes cardModel the card to charge: it sets selectedCard and cardId (the numeric id as a
     * string) and fills the card row texts. The second argument is not read here.
     */
    private void showCard(GetMyCardAndOtherCardInfoResult.Card_Modle cardModel, boolean choosed) {
        selectedCard = cardModel;
        String outid = cardModel.getOutid();
        cardId = cardModel.getId() + "";
        cardNumberText.setText(String.format("%s\t\t%s", cardModel.getName(), outid));
        cardNameText.setText(cardModel.getSchoolName() + "\t\t" + cardModel.getCardName());
        // The image is loaded only for a non-empty path while the activity is not finishing; if
        // the loader throws, the exception is printed and the image view keeps its previous
        // picture.
        if (!TextUtils.isEmpty(cardModel.getCardImagePath()) && !isFinishing()) {
            try {
                ImageLoader.load(this, cardModel.getCardImagePath()).
                        placeholder(R.drawable.icon_campuscard_normal_blue).into(cardImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void requestSuggestMoney(SuggestMoneyRequester requester) {
        SuggestMoneyReqData reqData = new SuggestMoneyReqData();
        requester.request(reqData.getRequestMethod(),reqData.toJsonString(),new SuggestMoneyCallback(this));
    }

    /**
     * With several cards, shows the first one flagged as default; if none is flagged, the row
     * keeps its current content. With exactly one card it shows that card, and with none or a null
     * list it falls back to showDefaultCard.
     */
    void showCardList(List<GetMyCardAndOtherCardInfoResult.Card_Modle> cardList) {
        if (cardList != null && cardList.size() > 1) {
            for (GetMyCardAndOtherCardInfoResult.Card_Modle cardModel : cardList) {
                if (cardModel.isDefalut()) {
                    showCard(cardModel, true);
                    break;
                }
            }
            // Users not flagged for multiple cards return before the listener is set again, so the
            // row keeps the listener set in bindViews.
            if (!loginUser.isMoreCard())
                return;
            chooseCardLayout.setOnClickListener(this);
        } else if (cardList != null && cardList.size() == 1) {
            showCard(cardList.get(0), false);
            chooseCardLayout.setOnClickListener(this);
        } else {
            showDefaultCard();
            chooseCardLayout.setOnClickListener(this);
        }
    }

    private void setupPage() {
        setTitleMessage("校园卡充值");
        setBaseBackButtonShow(true);
        // Shows the user serial number when present, otherwise the e-card outid.
        if (StringUtils.isNotEmpty(loginUser.getUserSn())) {
            stuNoText.setText(String.format("%s", loginUser.getUserSn()));
        } else {
            stuNoText.setText(String.format("%s", loginUser.getEcardOutid()));
        }
        /**
         * 获取充值的提示信息
         */
        TipDialog tip = new TipDialog(this);
        // TipCallback handles the loaded recharge tip; onClick reads rechargeTip for the tip bar,
        // so it must be set before that bar is tapped.
        tip.loadTip(new TipCallback(this));
        // Users with a virtual card get the help section hidden; everyone else, including when
        // userInfo is null, sees it.
        if (userInfo != null && userInfo.getVirtualCard()) {
            helpLayout.setVisibility(View.GONE);
        } else {
            helpLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up and configures every view this activity uses; onCreate calls it before
     * loadMoneyOptions, loadCards and setupPage, which all write to these views or to
     * moneyAdapter.
     */
    private void bindViews() {
        chooseCardLayout = (LinearLayout) getViewById(R.id.item_chooseEcardMainContent);
        chooseCardLayout.setOnClickListener(this);

        cardNumberText = (TextView) getViewById(R.id.item_chooseEcardNumber);
        cardImage = (ImageView) getViewById(R.id.item_chooseEcard_image);
        cardNameText = (TextView) getViewById(R.id.item_chooseEcard_cardName);
        defaultIcon = (ImageView) getViewById(R.id.item_chooseEcard_default);
        defaultIcon.setVisibility(View.GONE);
        stretchIcon = (ImageView) getViewById(R.id.item_chooseEcard_stretch);
        stretchIcon.setVisibility(View.VISIBLE);
        // 提示信息
        tipLayout = (LinearLayout) getViewById(R.id.ll_tvShow);
        tipLayout.setOnClickListener(this);
        // This id comes from the payment library's resource class, not the app's.
        tipText = (TextView) getViewById(net.drarara.pay.R.id.tv_tip);

        stuNoText = (TextView) getViewById(R.id.tv_ecard_charge_stuno);

        findMachineText = (TextView) getViewById(R.id.ecard_chooseMoney_findMachine);
        findMachineText.setOnClickListener(this);
        commonProblemText = (TextView) getViewById(R.id.tvCommonProblem);
        commonProblemText.setOnClickListener(this);

        amountGrid = (GridView) getViewById(R.id.gvAmount);
        moneyAdapter = new MoneyAmountAdapter(this);
        amountGrid.setAdapter(moneyAdapter);
        // Taps on grid entries go to AmountItemClickListener, which gets this activity as its
        // argument.
        amountGrid.setOnItemClickListener(new AmountItemClickListener(this));

        payWayCheckBox = (CheckBox) getViewById(R.id.ckbEcardPayWay);
        helpLayout = (LinearLayout) getViewById(R.id.ll_ecard_help);
    }

    /**
     * Posts the card-list request to a fixed service path; ChargeCardListCallback receives the
     * reply. It runs from onCreate and again when the chooser replies with 100045.
     */
    private void loadCards() {
        GetMyCardAndOtherCardParamateData paramsData = new GetMyCardAndOtherCardParamateData();
        remoteAccessor.request("service_iface40/servicenew.action",
                null, paramsData.toJsonString(), new ChargeCardListCallback(this));
    }

    /**
     * Used when no card list entry applies: the text reads "name(outid)", taken from ecardInfo
     * when it has a non-empty outid and from loginUser otherwise.
     */
    private void showDefaultCard() {
        if (ecardInfo != null && StringUtils.isNotEmpty(ecardInfo.getOutid())) {
            cardNumberText.setText(String.format("%s(%s)", ecardInfo.getName(), ecardInfo.getOutid()));
        } else {
            cardNumberText.setText(String.format("%s(%s)", loginUser.getName(), loginUser.getEcardOutid()));
        }
        cardImage.setImageResource(R.drawable.icon_campuscard_normal_blue);
        cardNameText.setText("我的校园卡");
    }

    /**
     * Rebuilds the grid data in display order: five fixed amounts from 200 down to 10, then an
     * "other amount" entry, the only one flagged false.
     */
    private void loadMoneyOptions() {
        List<MoneyInfo> moneys = new ArrayList<MoneyInfo>();
        moneys.add(new MoneyInfo("200", true));
        moneys.add(new MoneyInfo("100", true));
        moneys.add(new MoneyInfo("50", true));
        moneys.add(new MoneyInfo("30", true));
        moneys.add(new MoneyInfo("10", true));
        moneys.add(new MoneyInfo("其他金额", false));
        moneyAdapter.setData(moneys);
    }

    /**
     * Starts the success screen with chargeMoney under "money"; its RESULT_OK reply makes
     * onActivityResult set RESULT_OK and finish this screen.
     */
    private void openChargeSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("money", chargeMoney);
        openActivtyForResult(EcardChargeSuccessActivity.class, bundle, REQUEST_CHARGE_SUCCESS);
    }

    /**
     * The ConfirmDialog is created once and reused, but each call inflates fresh content, so
     * moneyText and progressBar are rebound to the new views every time.
     */
    protected void showOtherAmountDialog() {
        if (otherAmountDialog == null) {
            otherAmountDialog = new ConfirmDialog(this);
        }
        View view = getLayoutInflater().inflate(
                R.layout.dialog_ecard_charge_otherjines, null);
        otherAmountDialog.setDialogContent(view);
        otherAmountDialog.setCustomContent(true);
        final EditText money = (EditText) view.findViewById(R.id.etChargeMoney);
        LinearLayout layout_money = (LinearLayout) view.findViewById(R.id.ll_ayout_money);
        moneyText = (TextView) view.findViewById(net.drarara.pay.R.id.tv_money);
        progressBar = (ProgressBar) view.findViewById(net.drarara.pay.R.id.progressBar);
        // The confirm button starts disabled for each showing of the dialog.
        otherAmountDialog.getPositiveButton().setEnabled(false);
        // A new HttpRequestHandle per showing carries the suggested-amount request and is given to
        // the dismiss listener together with this activity.
        HttpRequestHandle httpHandle = new HttpRequestHandle();
        requestSuggestMoney(httpHandle);
        otherAmountDialog.setOnDismissListener(new OtherAmountDismissListener(this, httpHandle));
        otherAmountDialog.setOnKeyListener(new OtherAmountKeyListener(this, money));
        money.addTextChangedListener(new MoneyTextWatcher(this, money));
        layout_money.setOnClickListener(new MoneyLayoutClickListener(this, money));
        otherAmountDialog.setNegativeButton("取消", new CancelClickListener(this, money));
        otherAmountDialog.setPositiveButton("确定", new ConfirmClickListener(this,
                money));
        otherAmountDialog.show();
        Handler handler = new Handler();
        // 200 ms after show, DelayedShowRunnable runs with the amount field.
        handler.postDelayed(new DelayedShowRunnable(this, money), 200);
    }

    /**
     * Opens the pay-way screen unless the previous call was 500 ms ago or less. Because
     * lastClickTime is updated on every call, taps at 1000, 1300 and 1700 ms give one launch: the
     * gaps after the first tap are 300 and 400 ms.
     */
    protected void gotoPayWay(String money) {
        // 500毫秒内的重复点击不跳转
        long currentTime = Calendar.getInstance().getTimeInMillis();
        boolean isJump = false;
        if (currentTime - lastClickTime > 500) {
            isJump = true;
        }
        if (isJump) {
            EcardChargePaywayActivity.startForResult(EcardChargePayJineActivity.this,
                    money, selectedCard, cardId, REQUEST_PAY_WAY);
            // Passing 0 and 0 turns off the transition animation for the pay-way screen.
            overridePendingTransition(0, 0);
        }
        lastClickTime = currentTime;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger2.debug("&&&&&&&&&&&&&&&&&++++收到paimain支付结果++++&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
        // Result code -1 equals Activity.RESULT_OK; branches are tested in order and only the
        // first match runs.
        if (requestCode == REQUEST_PAY_WAY && resultCode == RESULT_PAY_WAY_DONE) {
            loadMoneyOptions();
        } else if (requestCode == REQUEST_PAY_WAY && resultCode == -1) {
            finish();
        } else if (requestCode == REQUEST_CHOOSE_CARD
                && resultCode == 1000003) {
            // A newly added card arrives as an AddEcardOkInfoResult; its fields are copied into a
            // Card_Modle so showCard can display it, then the card's school is checked.
            Bundle bundle = data.getExtras();
            AddEcardOkInfoResult addEcardOkInfoResult =
                    (AddEcardOkInfoResult) bundle.getSerializable("addEcardOkModle");
            GetMyCardAndOtherCardInfoResult.Card_Modle cardModel
                    = new GetMyCardAndOtherCardInfoResult.Card_Modle();
            cardModel.setName(addEcardOkInfoResult.getName());
            cardModel.setId(addEcardOkInfoResult.getId());
            cardModel.setOutid(addEcardOkInfoResult.getOutid());
            cardModel.setDefalut(addEcardOkInfoResult.isDefalut());
            cardModel.setCardImagePath(addEcardOkInfoResult.getCardImagePath());
            cardModel.setCardName(addEcardOkInfoResult.getCardName());
            cardModel.setEcardCustomerid(addEcardOkInfoResult.getEcardCustomerid());
            cardModel.setHaveThirdPay(addEcardOkInfoResult.isHaveThirdPay());
            cardModel.setCashDesk(addEcardOkInfoResult.isCashDesk());
            cardModel.setType(addEcardOkInfoResult.getType());
            cardModel.setSchoolCustomerId(addEcardOkInfoResult.getSchoolCustomerId());
            cardModel.setSchoolName(addEcardOkInfoResult.getSchoolName());
            showCard(cardModel, true);
            checkSchool(addEcardOkInfoResult.getSchoolCustomerId(), addEcardOkInfoResult.getSchoolName());
        } else if (requestCode == REQUEST_CHOOSE_CARD && resultCode == -1) {
            showCard((GetMyCardAndOtherCardInfoResult.Card_Modle) data
                    .getSerializableExtra("card_modle"), true);
            // The chooser sends "isok"; the default 3 applies when it is absent, and only 1 shows
            // the message that the school cannot be charged right now.
            if (data.getIntExtra("isok", 3) == 1) {
                LineCardHelper lc = new LineCardHelper();
                lc.setMessage(
                        "由于"
                                + ((GetMyCardAndOtherCardInfoResult.Card_Modle) data
                                .getSerializableExtra("card_modle"))
                                .getSchoolName() + "的网络问题，暂时无法为该学校同学进行充值");
                lc.show(this);
            }
        }else if (requestCode == 7701 && resultCode == -1 && data.getExtras().containsKey(DrararaPay.NCPPayIntentExtraResult)) {
            closeProgressDialog();
            data.getStringExtra(DrararaPay.NCPPayIntentExtraResult);
            Logger2.debug(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult));
            try{
                NCPPayResp mNCPPayResp = (NCPPayResp) JSONObject.parseObject(
                        data.getStringExtra(DrararaPay.NCPPayIntentExtraResult),NCPPayResp.class);
                // A success errCode opens the success screen; any other errCode shows the SDK's
                // errMsg, and a parse exception shows a generic parse-error prompt.
                if(mNCPPayResp != null &&  mNCPPayResp.getErrCode() == NCPPayResultStatus.SUCCESS.errCode() ){
                    openChargeSuccess();
                    JSONObject.parseObject(mNCPPayResp.getPayResult());
                }else if(mNCPPayResp != null && mNCPPayResp.getErrCode() != NCPPayResultStatus.SUCCESS.errCode()){
                    HelpPrompter prompter = new HelpPrompter(this);
                    prompter.showHelpPrompt(mNCPPayResp.getErrMsg());
                }
            }catch (Exception e){
                HelpPrompter prompter = new HelpPrompter(this);
                prompter.showHelpPrompt("支付结果解析出错");
            }
        } else if(requestCode == 7701 && resultCode != -1){
            closeProgressDialog();
            showToastMessage(PAY_NOT_FINISHED_MSG);
        } else if(requestCode == REQUEST_CHARGE_SUCCESS && resultCode == -1){
            setResult(Activity.RESULT_OK);
            EcardChargePayJineActivity.this.finish();
        } else if(requestCode == REQUEST_CHOOSE_CARD && resultCode == 100045){
                loadCards();
        }
     }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.ecard_chooseMoney_findMachine:// 领款机位置
                WXWebViewActivity.launch(this,"领款机位置",
                        BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).getUserInfo().getDrawMoneyMachineAddressURL());
                break;
            case R.id.ll_tvShow:
                //跳转到h5
                if (!TextUtils.isEmpty(rechargeTip.getToUrl())) {
                    WXWebViewActivity.launch(this, "", rechargeTip.getToUrl());
                } else {//弹框
                    TipDialog tip = new TipDialog(this);
                    tip.showTip(rechargeTip.getContent());
                }
                break;
            case R.id.tvCommonProblem:
                WXWebViewActivity.launch(this, "",
                        "https://faq.example/help/listView.html?code=ELNP1ZMX&function3&List15&id=4&utm_source=app&utm_medium=recharge_button");
                break;
            case R.id.item_chooseEcardMainContent:
                Intent intent = new Intent(context, ChooseEcardActivity.class);
                // cardId stays null until showCard runs; only the empty string is skipped, so a
                // null id is still added to the intent.
                if (!"".equals(cardId)) {
                    intent.putExtra("userappcfg_id", cardId);
                }
                startActivityForResult(intent, REQUEST_CHOOSE_CARD);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate() {
        // loginUser and userInfo come from the same bean class, LoginUserResult.
        remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        ecardInfo = BeanFactoryHelper.getBeanFactory().getBean(LoginEcardInfoResult.class);
        appPreference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
        userInfo = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        bindViews();
        loadMoneyOptions();
        loadCards();
        // The overlay is shown only while the stored flag is "0"; writing "1" right after keeps it
        // from appearing on later visits.
        payDialog = new TransparentPayDialog(this);
        showFlag = appPreference.getIsShow();
        if ("0".equals(showFlag)) {
            payDialog.show();
            appPreference.setIsShow("1");
        }
        // setupPage runs after bindViews because it writes stuNoText and helpLayout.
        setupPage();

        payReceiver = new PayBroadcastReceiver(this, BROADCAST_ACTION_PAY_SUCCESS);
        payReceiver.setListener(new PayResultReceiverCallback(this));
        payReceiver.register();
    }

    @Override
    protected void onDestroy() {
        // Unregistering is wrapped so a failure there is printed and super.onDestroy still runs.
        try {
            if (payReceiver != null) {
                payReceiver.unregister();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.ecard_charge_amount_new;
    }
}
