/*
 * Bottom popup offering the ways to start a private broadcast: password, ticket count, level, or
 * going public. Each tap in onClick either opens a sub-dialog or reports straight to the
 * registered SelectLiveCallBack, and then this popup always dismisses itself. Each sub-dialog is
 * built once on first tap and reused after that. The password and ticket sub-dialogs read callBack
 * only when confirmed, so setSelectLiveCallBack may be called before or after they are built.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

/**
 * 选择密播对话框
 */
public class SecretLiveChooseDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so the sub-dialogs are constructed against the same context this popup was created
     * with.
     */
    private Context context = null;
    private RelativeLayout layoutRoot;
    private TextView tvPassword;
    private TextView tvTicket;
    private TextView tvLevel;
    private TextView tvPublicLive;
    private TextView tvCancel;
    /**
     * May be null; every use checks it first, so without a callback the choice is silently
     * dropped.
     */
    SelectLiveCallBack callBack = null;
    private LevelChooseDialog levelDialog = null;
    private PasswordInputDialog passwordDialog = null;
    private TicketInputDialog ticketDialog = null;

    public SecretLiveChooseDialog(Context context) {
        super(context, R.style.hj_ui_dialog_popup_style);
        this.context = context;
        setContentView(R.layout.hj_ui_live_interact_popup_secret_live_choose);
        layoutRoot = findViewById(R.id.layout_root);
        tvPassword = findViewById(R.id.tv_password);
        tvTicket = findViewById(R.id.tv_ticket);
        tvLevel = findViewById(R.id.tv_level);
        tvPublicLive = findViewById(R.id.tv_public_live);
        tvCancel = findViewById(R.id.tv_cancel);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Widen the window to the full screen width, taken from the application resources' display
        // metrics; the height stays as the style and layout define it.
        int widthPixels = getContext().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        lp.width = widthPixels;
        dialogWindow.setAttributes(lp);

        layoutRoot.setOnClickListener(this);
        tvPassword.setOnClickListener(this);
        tvTicket.setOnClickListener(this);
        tvPublicLive.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvLevel.setOnClickListener(this);
    }

    private void showLevelDialog() {
        // Despite the name this only builds the dialog and wires its listener; onClick calls show
        // right after.
        levelDialog = new LevelChooseDialog(context);
        levelDialog.setListener(new ChooseDialogLevelListener(this));
    }

    private void showPasswordDialog() {
        passwordDialog = new PasswordInputDialog(context);
        passwordDialog.setListener(new PasswordInputDialog.PasswordConfirmListener() {
            @Override
            public void onConfirm(String password) {
                // The field is read at confirm time, not when the listener was made, so a callback
                // set later is still used.
                if (callBack != null) {
                    callBack.selectPassword(password);
                }
            }
        });
    }

    private void showTicketDialog() {
        ticketDialog = new TicketInputDialog(context);
        ticketDialog.setListener(new TicketInputDialog.TicketConfirmListener() {
            @Override
            public void onConfirm(int count) {
                if (callBack != null) {
                    callBack.selectTicket(count);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Cancel and the root layout match no branch below, so a tap on either only dismisses this
        // popup.
        int id = v.getId();
        if (id == R.id.tv_password) {
            if (passwordDialog == null) {
                showPasswordDialog();
            }
            // Built on the first tap only; later taps show the same instance, keeping its
            // listener.
            passwordDialog.show();
        } else if (id == R.id.tv_ticket) {
            if (ticketDialog == null) {
                showTicketDialog();
            }
            ticketDialog.show();
        } else if (id == R.id.tv_level) {
            if (levelDialog == null) {
                showLevelDialog();
            }
            levelDialog.show();
        } else if (id == R.id.tv_public_live) {
            if (callBack != null) {
                callBack.selectNormal();
            }
        }
        // Runs for every click, so this popup closes while the chosen sub-dialog, a separate
        // Dialog, opens in its place.
        dismiss();
    }


    public void setSelectLiveCallBack(SelectLiveCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the final choice: password and ticket values arrive through the sub-dialogs'
     * confirm, selectNormal directly from the public-live option.
     */
    public interface SelectLiveCallBack {
        void selectPassword(String password);

        void selectTicket(int count);

        void selectNormal();

        void selectLevel(int level);
    }
}
