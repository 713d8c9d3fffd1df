package com.bralefen.sdk.hjpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralefen.sdk.hjpay.bean.ChargePackItem;

/** One charge pack to pick: shows its amount and price; a tap checks or unchecks it and tells the listener. */
public class ChargePackView extends TextView implements View.OnClickListener {

    public interface ChargePackSelectListener {
        void onChargePackSelected(boolean selected, View v, int position, ChargePackItem cp);
    }

    private ChargePackItem value;
    private boolean checked;
    private ChargePackSelectListener listener;

    public ChargePackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(24, 24, 24, 24);
        setOnClickListener(this);
        setChecked(false);
    }

    public void setValue(ChargePackItem item) {
        value = item;
        setText(describe(item));
    }

    protected String describe(ChargePackItem item) {
        return item.amount + "  ¥" + item.rmb;
    }

    public ChargePackItem getValue() {
        return value;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setBackgroundColor(checked ? 0xFFFFB74D : 0xFFF5F5F5);
        setTextColor(checked ? 0xFFFFFFFF : 0xFF333333);
    }

    public void setOnCheckListener(ChargePackSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (value == null) {
            return;
        }
        setChecked(!checked);
        if (listener != null) {
            listener.onChargePackSelected(checked, this, ((ViewGroup) getParent()).indexOfChild(this), value);
        }
    }
}
