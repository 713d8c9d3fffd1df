/*
 * Form for sending a red packet split into shares in a live room. The user enters a share count,
 * an amount and an optional comment, and after validation and a confirmation dialog the fragment
 * posts a send request. The balance is held in an AtomicLong: it is seeded from
 * WalletBalanceStore, refreshed by WalletBalanceListener on resume and after a ChargeResult event,
 * and lowered locally as soon as a packet is sent. When the parent is a RedPacketDialogFragment,
 * it supplies the GiftMessageSender used by notifyGift and is the dialog closed by dismissParent.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.base.BaseFragment;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.UserHttpManager2;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.PocketRequest;
import com.bralefen.sdk.hjbase.theme.ThemeManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjpay.bean.ChargeResult;
import com.bralefen.sdk.hjpay.utils.PayHelper;
import com.bralefen.sdk.hjpay.wallet.WalletBalanceStore;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.RedBean;
import com.bralefen.sdk.liveinteract.gift.listener.GiftMessageSender;
import com.bralefen.views.CustomDialog;
import com.bralefen.views.ProgressDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupRedPacketFragment extends BaseFragment implements View.OnClickListener {

    private EditText contentInput;

    private Button sendButton;

    private TextView rechargeButton;

    private AuthorBean author;

    private TextView accountView;

    private String liveId;

    private int watchers;

    private int type;

    private TextView audienceView;

    EditText packetCountInput;

    EditText amountInput;

    TextView limitTip;

    /**
     * Starts at 0 and is written by refreshBalance, sendPacket and WalletBalanceListener;
     * notifyGift copies it into the outgoing message.
     */
    AtomicLong balance = new AtomicLong(0);

    LinearLayout numberLayout;

    ProgressDialog progressDialog = null;

    LinearLayout accountLayout;

    /**
     * The argument keys written here must match the ones onCreate reads, including the author key
     * spelled auchor.
     */
    public static GroupRedPacketFragment newInstance(AuthorBean author, String liveId, int watchers, int type) {
        GroupRedPacketFragment fragment = new GroupRedPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("auchor", author);
        bundle.putString("liveId", liveId);
        bundle.putInt("watchers", watchers);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default: author and liveId stay null, and
        // watchers and type are 0.
        if (bundle != null) {
            author = bundle.getParcelable("auchor");
            liveId = bundle.getString("liveId");
            watchers = bundle.getInt("watchers");
            type = bundle.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hj_ui_live_interact_fragment_send_group_red_packet, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // packetCountInput is already bound here, because onViewCreated runs before
        // onActivityCreated.
        packetCountInput.requestFocus();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_recharge) {
            onRecharge();
        } else if (id == R.id.btn_send) {

            Resources resources = getResources();

            // The send event is logged before validation, so it counts every tap, including ones
            // rejected below.
            EventAgentWrapper.onEvent(getActivity(), "audience_gift_redpacket_send_for_group");
            // Checks run in a fixed order, and the first failure shows its toast and returns. The
            // order is: empty fields, numbers that do not parse, more than 100 shares, zero
            // shares, an amount above 5000, an amount below the share count, a comment over 20
            // characters, and last the balance.
            if (TextUtils.isEmpty(packetCountInput.getText())) {
                ToastUtils.showShort(getActivity().getApplicationContext(), resources.getString(R.string.hj_ui_red_package_input_red_package_number));
                return;
            }

            if (TextUtils.isEmpty(amountInput.getText())) {
                ToastUtils.showShort(getActivity().getApplicationContext(),
                        ThemeManager.getInstance().getString(getActivity(), R.string.hj_ui_red_package_input_hjd_count));
                return;
            }

            // A number too large for int or long is reported with the matching limit toast.
            int shares;
            try {
                shares = Integer.parseInt(packetCountInput.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtils.showShort(getActivity().getApplicationContext(), resources.getString(R.string.hj_ui_red_package_red_package_max));
                return;
            }
            long amount;
            try {
                amount = Long.parseLong(amountInput.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtils.showShort(getActivity().getApplicationContext(),
                        ThemeManager.getInstance().getString(getActivity(), R.string.hj_ui_red_package_hjd_max_send));
                return;
            }

            if (shares > 100) {
                ToastUtils.showShort(getActivity().getApplicationContext(), resources.getString(R.string.hj_ui_red_package_red_package_max));
                return;
            }

            if (shares == 0) {
                ToastUtils.showShort(getActivity().getApplicationContext(), resources.getString(R.string.hj_ui_red_package_red_package_bigger_than_zero));
                return;
            }

            if (amount > 5000) {
                ToastUtils.showShort(getActivity().getApplicationContext(),
                        ThemeManager.getInstance().getString(getActivity(), R.string.hj_ui_red_package_hjd_max_send));
                return;
            }

            // Each share must get at least one unit. For example, 10 shares with an amount of 5 is
            // refused, while 10 shares with an amount of 10 passes.
            if (amount < shares) {
                ToastUtils.showShort(getActivity().getApplicationContext(),
                        ThemeManager.getInstance().getString(getActivity(), R.string.hj_ui_red_package_hjd_too_less));
                return;
            }

            String contentString = contentInput.getText().toString();

            // An empty comment is allowed; sendPacket and notifyGift then use the default comment
            // string.
            if (!TextUtils.isEmpty(contentString) && contentString.length() > 20) {
                ToastUtils.showShort(getActivity().getApplicationContext(), resources.getString(R.string.hj_ui_red_package_content_max_input));
                return;
            }

            // Compared with the cached WalletBalanceStore value for the current user, not with the
            // balance field.
            if (amount > WalletBalanceStore.getBalance(UserUtils.getUserId())) {
                EventAgentWrapper.onEvent(getActivity(), "audience_gift_redpacket_send_for_group_no_enough");
                showInsufficientDialog();
                return;
            } else {
                confirmSend(amount, shares);
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on each return to the screen, for example after coming back from the payment
        // activity.
        super.onResume();
        refreshBalance();
    }

    /**
     * A finished recharge reloads the balance, so the shown figure and the stored value used by
     * the send check pick up the new amount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChargeResult result) {
        refreshBalance();
    }

    /**
     * Both watchers receive this fragment and are attached to the two inputs in onViewCreated.
     */
    private TextWatcher amountWatcher = new RedPacketAmountWatcher(this);

    private TextWatcher packetWatcher = new RedPacketCountWatcher(this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        packetCountInput = (EditText) view.findViewById(R.id.edit_packet_num);
        amountInput = (EditText) view.findViewById(R.id.edit_num);
        contentInput = (EditText) view.findViewById(R.id.edit_content);

        // The hint shows the same default comment that is sent when the field is left empty.
        contentInput.setHint(getResources().getString(R.string.hj_ui_red_packet_default_comment));

        sendButton = (Button) view.findViewById(R.id.btn_send);

        rechargeButton = (TextView) view.findViewById(R.id.tv_recharge);

        accountView = (TextView) view.findViewById(R.id.tv_account);

        limitTip = (TextView) view.findViewById(R.id.tv_tip_packet_limits);


        numberLayout = (LinearLayout) view.findViewById(R.id.layout_red_packet_number);

        audienceView = (TextView) view.findViewById(R.id.tv_live_hour_people_num);

        accountLayout = (LinearLayout) view.findViewById(R.id.layout_account);

        rechargeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        amountInput.addTextChangedListener(amountWatcher);
        packetCountInput.addTextChangedListener(packetWatcher);


        numberLayout.setSelected(false);

        // The template string is filled with the watcher count taken from the arguments.
        audienceView.setText(String.format(getResources().getString(R.string.hj_ui_red_package_current_audience_number), watchers));
    }

    /**
     * Called from the confirm dialog after validation has passed; the figures are not checked
     * again here.
     */
    final void sendPacket(long amount, int shares) {
        if (isUnavailable()) {
            return;
        }

        // the balance shown is reduced before the server confirms
        balance.set(balance.get() - amount);

        // For example, a balance of 300 and an amount of 120 show 180 at once.
        showBalance(balance.get());

        // The progress dialog is created on the first send and reused after that.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }

        progressDialog.show();

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("hostuid", author.uid);
        data.put("feedid", liveId);
        data.put("amount", amount);
        data.put("shares", shares);
        // type 2 and istohost 1 are sent as fixed values for every packet from this form.
        data.put("type", 2);

        if (TextUtils.isEmpty(contentInput.getText().toString())) {
            data.put("comment", getActivity().getApplicationContext().getString(R.string.hj_ui_red_packet_default_comment));
        } else {
            data.put("comment", contentInput.getText().toString());
        }

        data.put("istohost", 1);
        // dcsn is built from the current user id, the host uid and the current time in
        // milliseconds.
        data.put("dcsn", UserUtils.getUserId() + author.uid + System.currentTimeMillis());

        Map<String, String> requestMethod = new HashMap<String, String>();
        requestMethod.put("f", AppConstants.ES_FROM);

        String requestUrl;
        requestUrl = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.sendRedPacket, requestMethod);
        // The listener is given this send's amount and share count.
        PocketRequest request = new PocketRequest(requestUrl, new GroupRedPacketSendListener(this, amount, shares));

        // Every map entry is added as a security POST parameter under its own key.
        for (Map.Entry<String, Object> set : data.entrySet()) {
            request.addSecurityPostParameter(set.getKey(), set.getValue());
        }

        HttpClient.addRequest(request);
    }

    /**
     * Posts a chat message describing the sent packet through the parent's GiftMessageSender, and
     * does nothing without a RedPacketDialogFragment parent or a sender. The message carries type
     * 35, the current user as both sender and anchorBean, and the host as receiver. It also
     * carries the local balance, which sendPacket has already lowered by the amount.
     */
    final void notifyGift(long amount, String tsId, int shares) {
        Fragment parent = getParentFragment();
        if (parent != null &&
                parent instanceof RedPacketDialogFragment) {

            GiftMessageSender sender =
                    ((RedPacketDialogFragment) parent).getListener();

            if (sender == null) {
                return;
            }

            ChatBean bean = new ChatBean();
            bean.type = 35;
            bean.sender = AuthorBean.createFromUser();
            bean.anchorBean = bean.sender;
            bean.receiver = author;
            bean.balance = balance.get();

            RedBean redBean = new RedBean();
            // The cast to int keeps the value, because onClick refuses amounts above 5000.
            redBean.amount = (int) amount;

            if (TextUtils.isEmpty(contentInput.getText().toString())) {
                redBean.comment = getActivity().getApplicationContext().getString(R.string.hj_ui_red_packet_default_comment);
            } else {
                redBean.comment = contentInput.getText().toString();
            }

            redBean.tsId = tsId;
            redBean.type = 2;
            redBean.shares = shares;

            bean.redBean = redBean;

            sender.sendMessage(bean);
        }
    }

    /**
     * Shows the cached balance at once unless it is negative, then asks the server for the wallet.
     * WalletBalanceListener replaces the figure when the reply arrives.
     */
    private void refreshBalance() {
        if (isUnavailable()) {
            return;
        }

        balance.set(WalletBalanceStore.getBalance(UserUtils.getUserId()));

        if (balance.get() >= 0) {
            showBalance(balance.get());
        }

        loadBalance();
    }

    /**
     * amount and shares are final so the dialog's click handler can pass them to sendPacket;
     * cancel does nothing.
     */
    private void confirmSend(final long amount, final int shares) {
        new CustomDialog(getActivity()).setTitle(ThemeManager.getInstance().getString(getActivity(), R.string.hj_ui_red_package_conform_send, amount))
                .setOnClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public void onClickCancel() {
                    }

                    @Override
                    public void onCLickOk() {
                        EventAgentWrapper.onEvent(getActivity(), "audience_gift_redpacket_send_for_group_confirm");
                        sendPacket(amount, shares);
                    }
                }).show();
    }

    private void loadBalance() {
        UserHttpManager2.getInstance().getWallet(new WalletBalanceListener(this));
    }

    private void showInsufficientDialog() {
        new CustomDialog(getActivity()).setTitle("余额不足")
                .setContent("当前余额不足，充值才可以继续送礼物，是否去充值？")
                .setOkText("充值").setCancelText("取消").setOnClickListener(new CustomDialog.OnClickListener() {
            @Override
            public void onClickCancel() {
            }

            @Override
            public void onCLickOk() {
                // Same branch as onRecharge: with type 2, a second dialog asks for confirmation
                // before the payment screen opens.
                if (type == 2) {
                    showRechargeWarning();
                } else {
                    PayHelper.gotoPaymentActivity(getActivity());
                }
            }
        }).show();
    }

    private void showRechargeWarning() {
        new CustomDialog(getActivity()).setTitle("充值会暂停当前直播，\n是否继续充值？")
                .setOnClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public void onClickCancel() {
                    }

                    @Override
                    public void onCLickOk() {
                        PayHelper.gotoPaymentActivity(getActivity());
                    }
                }).show();
    }

    /**
     * accountView is null until onViewCreated has run, so earlier calls show nothing.
     */
    public void showBalance(long value) {
        if (accountView != null) {
            accountView.setText(ThemeManager.getInstance().getString(getActivity(), R.string.hj_ui_red_package_current_hjd, value));
        }
    }

    final void onRecharge() {
        EventAgentWrapper.onEvent(getActivity(), "payment_btn_click");
        // type 2 means recharging interrupts the running live stream
        if (type == 2) {
            showRechargeWarning();
        } else {
            PayHelper.gotoPaymentActivity(getActivity());
        }
    }

    /**
     * sendPacket and refreshBalance return early when this is true, because their work needs both
     * the activity and the view.
     */
    final boolean isUnavailable() {
        return getActivity() == null || getActivity().isFinishing() || getView() == null;
    }

    /**
     * Only closes a RedPacketDialogFragment parent; with any other parent, or none, nothing
     * happens.
     */
    final void dismissParent() {
        Fragment parent = getParentFragment();
        if (parent != null &&
                parent instanceof RedPacketDialogFragment) {
            ((RedPacketDialogFragment) parent).dismiss();
        }
    }
}
