package com.bralefen.sdk.hjpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** A pay type to choose (1 Alipay, 2 WeChat); a tap checks it and tells the listener. */
public class ChargeTypeView extends TextView implements View.OnClickListener {

    public interface ChargeTypeListener {
        void onChargeTypeChecked(View view, int payType);
    }

    private int type;
    private ChargeTypeListener listener;

    public ChargeTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(24, 24, 24, 24);
        setOnClickListener(this);
        setTypeChecked(false);
    }

    public void setType(int type) {
        this.type = type;
        setText(type == 2 ? "微信支付" : "支付宝");
    }

    public void setTypeChecked(boolean checked) {
        setBackgroundColor(checked ? 0xFF4CAF50 : 0xFFF5F5F5);
        setTextColor(checked ? 0xFFFFFFFF : 0xFF333333);
    }

    public void setOnCheckListener(ChargeTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        setTypeChecked(true);
        if (listener != null) {
            listener.onChargeTypeChecked(this, type);
        }
    }
}
