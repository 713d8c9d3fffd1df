package com.bralefen.sdk.hjpay.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A custom amount in yuan; typing one drops the picked pack (the listener's onChargePackReset). The rate is
 * yuan per unit of virtual goods, so the amount buys value / rate of them.
 */
public class ChargeView extends EditText implements TextWatcher {

    public interface ChargeValueListener {
        void onChargePackReset();
    }

    private ChargeValueListener listener;
    private double rate = 0.1;
    private boolean checked;

    public ChargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setHint("其他金额（元）");
        addTextChangedListener(this);
    }

    public void setValueChangeListener(ChargeValueListener listener) {
        this.listener = listener;
    }

    /** Unchecking clears the amount, so a pack and an amount are never both chosen. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (!checked && getText().length() > 0) {
            setText("");
        }
    }

    public void setActive(boolean active) {
        setChecked(active);
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setVirtualName(String name) {
        setHint("其他金额（元），兑换" + (name == null ? "" : name));
    }

    public double getChargeValue() {
        try {
            return checked ? Double.parseDouble(getText().toString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double getBeanCount() {
        return rate > 0 ? getChargeValue() / rate : 0;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            checked = true;
            if (listener != null) {
                listener.onChargePackReset();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
