/*
 * Asks for a ticket price and passes it to a TicketConfirmListener once it lies in the range 1 to
 * 999. Empty, zero and too-large entries show a toast and keep the dialog open, while cancel
 * simply closes it.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.theme.ThemeManager;

public class TicketInputDialog extends SecretDialog implements View.OnClickListener {
    public interface TicketConfirmListener {
        void onConfirm(int ticket);
    }

    private TicketConfirmListener listener = null;
    private TextView sureView;
    private TextView cancelView;
    private EditText priceView;
    private Context context;

    public TicketInputDialog(Context context) {
        super(context, R.style.hj_ui_dialog_dim_style);
        this.context = context;
        setContentView(R.layout.hj_ui_live_interact_popup_secret_ticket_input);
        initViews();
    }

    public void initViews() {
        sureView = (TextView) findViewById(R.id.tv_sure);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        priceView = (EditText) findViewById(R.id.edit_price);
        // The hint text is looked up through ThemeManager with the dialog's context each time the
        // views are built.
        priceView.setHint(ThemeManager.getInstance().getString(getContext(), R.string.hj_ui_secret_ticket_input_max_hint));
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void setListener(TicketConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_sure) {
            String priceStr = priceView.getText().toString().trim();
            if (TextUtils.isEmpty(priceStr)) {
                ToastUtils.showShort(AppConfig.getAppContext(), "请输入价格");
            } else {
                // Leading zeros and surrounding spaces do no harm: "  050 " is trimmed and parsed
                // to 50, which passes both checks.
                Integer price = Integer.parseInt(priceStr);
                if (price == 0) {
                    ToastUtils.showShort(AppConfig.getAppContext(), "请输入有效价格");
                } else if (price > 999) {
                    ToastUtils.showShort(AppConfig.getAppContext(), "价格不得大于999");
                } else {
                    if (listener != null) {
                        listener.onConfirm(price);
                    }
                    // Only reached with a price in range; the dialog stays open after either error
                    // toast.
                    dismiss();
                }
            }
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }
}
