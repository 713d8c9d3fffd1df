/*
 * Lets the viewer send a red packet to the live author. The author header is filled in
 * onActivityCreated. The balance is read from WalletBalanceStore and reloaded from the server on
 * resume and after a ChargeResult event, with BalanceRequestListener writing the server value back
 * into the shared balance counter. The send button runs a chain of input checks before a confirm
 * dialog. Confirming deducts the amount from the balance, shows a progress dialog, and posts a
 * PocketRequest whose reply goes to RedPacketSendListener along with the amount.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.RedBean;
import com.bralefen.sdk.liveinteract.gift.listener.GiftMessageSender;
import com.bralefen.views.CustomDialog;
import com.bralefen.views.ProgressDialog;
import com.makeramen.roundedimageview4hj.RoundedImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleRedPacketFragment extends BaseFragment implements View.OnClickListener {
    private Button sendButton;
    private RoundedImageView avatarView;
    private TextView nameView;
    private TextView accountView;
    private TextView rechargeView;
    private EditText contentEdit;
    EditText numberEdit;
    private AuthorBean author;
    private String liveId;
    /**
     * Local copy of the wallet balance shown in accountView. BalanceRequestListener overwrites it
     * with the server value, and sendRedPacketRequest lowers it before the server answers.
     */
    AtomicLong balance = new AtomicLong(0L);
    /**
     * Created on the first send and reused for later sends.
     */
    ProgressDialog progressDialog = null;

    /**
     * Bound to the looper of the thread that constructs the fragment, and used only for the
     * delayed refresh.
     */
    private Handler handler = new Handler();

    public static SingleRedPacketFragment newInstance(AuthorBean liveAuthor, String liveId) {
        SingleRedPacketFragment fragment = new SingleRedPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("auchor", liveAuthor);
        bundle.putString("liveId", liveId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the chat message for a sent packet and passes it to the GiftMessageSender held by the
     * enclosing RedPacketDialogFragment. Without that parent or its listener, nothing is sent.
     */
    void sendRedPacket(long money, String giftsTsId) {
        Fragment parentFragment = this.getParentFragment();
        if(parentFragment != null) {
            if((parentFragment instanceof RedPacketDialogFragment)) {
                GiftMessageSender sender = ((RedPacketDialogFragment)parentFragment).getListener();
                if(sender != null) {
                    ChatBean bean = new ChatBean();
                    bean.type = 35;
                    // The current user is both sender and anchorBean, while the receiver is the
                    // author.
                    bean.sender = AuthorBean.createFromUser();
                    bean.anchorBean = bean.sender;
                    bean.receiver = this.author;
                    bean.balance = this.balance.get();
                    RedBean redBean = new RedBean();
                    // The int cast is exact for any amount that passed onClick's 5000 cap.
                    redBean.amount = ((int)money);
                    if(TextUtils.isEmpty(this.contentEdit.getText().toString())) {
                        redBean.comment = this.getActivity().getApplicationContext().getString(R.string.hj_ui_red_packet_default_comment);
                    }
                    else {
                        redBean.comment = this.contentEdit.getText().toString();
                    }

                    redBean.tsId = giftsTsId;
                    redBean.type = 3;
                    redBean.shares = 1;
                    bean.redBean = redBean;
                    sender.sendMessage(bean);
                    return;
                }
            }
        }

    }

    /**
     * Runs a DelayedRefreshTask 200 ms later through handler, scheduled from onActivityCreated.
     */
    private void refreshLater() {
        Runnable task = new DelayedRefreshTask(this);
        this.handler.postDelayed(task, 200L);
    }

    final void sendRedPacketRequest(long money) {
        if(!this.isUnavailable()) {
            // Deducting before the request makes the shown balance drop at once; for example, 1000
            // minus 300 shows 700.
            this.balance.set(this.balance.get() - money);
            this.showBalance(this.balance.get());
            if(this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(this.getActivity());
            }

            this.progressDialog.show();
            HashMap params = new HashMap();
            params.put("hostuid", this.author.uid);
            params.put("feedid", this.liveId);
            params.put("amount", money);
            // An empty comment is sent as the default comment string, the same text used as the
            // input hint and in sendRedPacket.
            if(TextUtils.isEmpty(this.contentEdit.getText().toString())) {
                params.put("comment", this.getActivity().getApplicationContext().getString(R.string.hj_ui_red_packet_default_comment));
            }
            else {
                params.put("comment", this.contentEdit.getText().toString());
            }

            // Built from the user id, the author uid and the current time in milliseconds, so it
            // changes between sends made at different milliseconds.
            params.put("dcsn", UserUtils.getUserId() + this.author.uid + System.currentTimeMillis());
            Map query = new HashMap();
            query.put("f", AppConstants.ES_FROM);
            // The query carries only f=AppConstants.ES_FROM, and every body field goes through
            // addSecurityPostParameter below.
            String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.sendAuchorRedPacket, query);
            PocketRequest request = new PocketRequest(url, new RedPacketSendListener(this, money));
            Iterator iterator = params.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry entry = ((Map.Entry)iterator.next());
                request.addSecurityPostParameter((String)entry.getKey(), entry.getValue());
            }

            HttpClient.addRequest(request);
            return;
        }
    }

    /**
     * Shows the cached balance at once when it is not negative, then asks the server for the
     * wallet so BalanceRequestListener can replace it.
     */
    void refreshBalance() {
        if(!this.isUnavailable()) {
            this.balance.set(WalletBalanceStore.getBalance(UserUtils.getUserId()));
            // A negative cached value is still stored in balance but is not displayed.
            if(this.balance.get() >= 0) {
                this.showBalance(this.balance.get());
            }

            this.loadWallet();
            return;
        }
    }

    /**
     * Nothing is sent unless the user confirms, and cancel and close do nothing.
     */
    private void confirmSend(long money) {
        new CustomDialog(getActivity()).setTitle(ThemeManager.getInstance().getString(this.getActivity(), R.string.hj_ui_red_package_conform_send, new Object[]{Long.valueOf(money)})).setOnClickListener(new CustomDialog.OnClickListener() {
            public void onCLickOk() {
                SingleRedPacketFragment.this.sendRedPacketRequest(money);
            }

            public void onClickCancel() {
            }

            public void onCloseClick() {
            }
        }).show();
    }

    private void loadWallet() {
        UserHttpManager2.getInstance().getWallet(new BalanceRequestListener(this));
    }

    /**
     * Logs the payment click before opening the payment activity, and does neither when
     * unavailable.
     */
    final void gotoPayment() {
        if(!this.isUnavailable()) {
            EventAgentWrapper.onEvent(getActivity(), "payment_btn_click");
            PayHelper.gotoPaymentActivity(getActivity());
            return;
        }
    }

    /**
     * True when there is no activity, the activity is finishing, or this fragment is detached;
     * callers then skip their UI work.
     */
    final boolean isUnavailable() {
        return this.getActivity() == null ? true : this.getActivity().isFinishing() || isDetached();
    }

    /**
     * Closes the whole popup only when the parent is a RedPacketDialogFragment.
     */
    final void dismissParent() {
        Fragment parentFragment = this.getParentFragment();
        if(parentFragment != null) {
            if((parentFragment instanceof RedPacketDialogFragment)) {
                ((RedPacketDialogFragment)parentFragment).dismiss();
                return;
            }
        }

    }

    /**
     * Offered when the amount exceeds the stored balance, and its ok button opens payment through
     * gotoPayment.
     */
    private void showInsufficientDialog() {
        new CustomDialog(this.getActivity()).setTitle("余额不足").setContent("当前余额不足，充值才可以继续送礼物，是否去充值？").setOkText("充值").setCancelText("取消").setOnClickListener(new CustomDialog.OnClickListener() {
            public void onCLickOk() {
                SingleRedPacketFragment.this.gotoPayment();
            }

            public void onClickCancel() {
            }

            public void onCloseClick() {
            }
        }).show();
    }

    public void showBalance(long balance) {
        // Skipped until onViewCreated has bound accountView.
        if(this.accountView != null) {
            this.accountView.setText(ThemeManager.getInstance().getString(this.getActivity(), R.string.hj_ui_red_package_current_hjd, new Object[]{Long.valueOf(balance)}));
        }

    }

   
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
        ImageHelper.displayImage(this.author.avatar, this.avatarView);
        this.nameView.setText(this.author.getVerifiedName());
        // Verified authors pass their verified type and medal to the avatar, while others pass
        // zeros.
        if(this.author.verified) {
            this.avatarView.a(this.author.getVerifiedType(), this.author.getTuHaoMedal(), true);
        }
        else {
            this.avatarView.a(0, 0);
        }

        this.refreshLater();
	}

    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.tv_recharge) {
            this.gotoPayment();
            return;
        }

        // Checks run in order and stop at the first failure, each with its own toast except
        // non-digit text, which returns silently.
        if(id == R.id.btn_send) {
            Resources resources = this.getResources();
            EventAgentWrapper.onEvent(this.getActivity().getApplicationContext(), "audience_gift_redpacket_send_for_anchor");
            if(TextUtils.isEmpty(this.numberEdit.getText().toString())) {
                ToastUtils.showShort(this.getActivity().getApplicationContext(), ThemeManager.getInstance().getString(this.getActivity(), R.string.hj_ui_red_package_input_hjd_number));
                return;
            }

            // TextUtils.isDigitsOnly rejects signs and decimals, so parseLong below sees only
            // digits.
            if(!TextUtils.isDigitsOnly(this.numberEdit.getText().toString())) {
                return;
            }

            // Digits that overflow a long get the same toast as the 5000 cap.
            long number;
            try {
                number = Long.parseLong(this.numberEdit.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtils.showShort(this.getActivity().getApplicationContext(), ThemeManager.getInstance().getString(this.getActivity(), R.string.hj_ui_red_package_hjd_max_send));
                return;
            }
            // Example: 0 gets the zero toast, 5001 gets the maximum toast, and 5000 passes.
            if(number == 0) {
                ToastUtils.showShort(this.getActivity().getApplicationContext(), ThemeManager.getInstance().getString(this.getActivity(), R.string.hj_ui_red_package_zero_hjd));
                return;
            }

            if(number > 5000) {
                ToastUtils.showShort(this.getActivity().getApplicationContext(), ThemeManager.getInstance().getString(this.getActivity(), R.string.hj_ui_red_package_hjd_max_send));
                return;
            }

            String content = this.contentEdit.getText().toString();
            // Comments longer than 20 characters are refused, and an empty one later becomes the
            // default comment.
            if((!TextUtils.isEmpty(content)) && (content.length() > 20)) {
                ToastUtils.showShort(this.getActivity().getApplicationContext(), resources.getString(R.string.hj_ui_red_package_content_max_input));
                return;
            }

            // Compared with the stored balance for the current user rather than with the balance
            // field.
            if(number > WalletBalanceStore.getBalance(UserUtils.getUserId())) {
                EventAgentWrapper.onEvent(this.getActivity(), "audience_gift_redpacket_send_for_anchor_no_enough");
                this.showInsufficientDialog();
                return;
            }

            this.confirmSend(number);
        }
    }

    /**
     * The key "liveId" here differs in case from the dialog's "liveid"; each bundle is built by
     * its own newInstance.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = this.getArguments();
        if(arguments != null) {
            this.author = (AuthorBean)arguments.getParcelable("auchor");
            this.liveId = arguments.getString("liveId");
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.hj_ui_live_interact_fragment_send_single_red_packet, container, false);
    }
    /**
     * Each ChargeResult event delivered on the main thread re-reads the cached balance and reloads
     * the wallet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChargeResult result) {
        this.refreshBalance();
    }

    /**
     * Refreshing on every resume also covers returning from the payment activity opened by
     * gotoPayment.
     */
    public void onResume() {
        super.onResume();
        this.refreshBalance();
    }

   	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
        this.avatarView = ((RoundedImageView)view.findViewById(R.id.img_header));
        this.nameView = ((TextView)view.findViewById(R.id.tv_name));
        this.accountView = ((TextView)view.findViewById(R.id.tv_account));
        this.rechargeView = ((TextView)view.findViewById(R.id.tv_recharge));
        this.contentEdit = ((EditText)view.findViewById(R.id.edit_content));
        // The hint shows the same default comment that is sent when the field is left empty.
        this.contentEdit.setHint(this.getResources().getString(R.string.hj_ui_red_packet_default_comment));
        this.numberEdit = ((EditText)view.findViewById(R.id.edit_num));
        this.sendButton = ((Button)view.findViewById(R.id.btn_send));
        // Send and recharge share onClick, which dispatches on the view id.
        this.sendButton.setOnClickListener(this);
        this.rechargeView.setOnClickListener(this);
		
	}
}
