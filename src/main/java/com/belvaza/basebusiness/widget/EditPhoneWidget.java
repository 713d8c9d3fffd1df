/*
 * Phone-number input row. initView finds the frame, the EditText and the clear button, caps input
 * at 13 characters, and then wires focus, text-change and clear handlers, each built on this
 * widget. Callers read the trimmed number with getPhone, prefill it with setPhone and switch the
 * underline drawable with setLineFocused.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.ui.widget.AbsLinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EditPhoneWidget extends AbsLinearLayout {

    private static final String TAG = "EditPhoneView";
    static int lastLength;

    FrameLayout phoneLayout;
    EditText phoneInput;
    LinearLayout clearLayout;

    /**
     * Set through setListener; it stays null until then.
     */
    public PhoneInputListener listener;
    boolean suppressFocus = false;

    public static interface PhoneInputListener {

        public void onFocusGained();

        public void onFocusLost();

        public void onTextChanged(String text);

        public void onClearClicked();

    }

    public EditPhoneWidget(Context context) {
        super(context);
    }

    public EditPhoneWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initListeners() {

        // keep the system soft keyboard from popping up when the input gains focus
        try {
            // The method is looked up by reflection. If it is missing or the call fails, the
            // exception is only printed and the field keeps its default keyboard behaviour.
            final Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(false);
            setShowSoftInputOnFocus.invoke(phoneInput, false);
        } catch (NoSuchMethodException e) {

            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // These handlers need phoneInput and clearLayout to be found already, which is why
        // initView calls this method last.
        phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        clearLayout.setOnClickListener(new PhoneClearClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.basebusiness_widget_editphone;
    }

    public void setListener(PhoneInputListener listener) {
        this.listener = listener;
    }

    public void setPhone(String Phone) {
        phoneInput.setText(Phone);
        // The caret goes to the end so typing appends. The length is read back from the field, so
        // a 15-character value cut to 13 by the filter puts the caret at 13, not 15.
        phoneInput.setSelection(phoneInput.getText().toString().length());
    }

    public void setLineFocused(boolean focused) {
        if (focused) {
            // A black underline when focused and a gray one otherwise; the caller decides when to
            // switch.
            phoneLayout.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_black);
        } else {
            phoneLayout.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_gray);
        }
    }

    @Override
    protected void initView() {
        phoneLayout = (android.widget.FrameLayout) this.findViewById(R.id.ll_phone_layout);
        phoneInput = (EditText) findViewById(R.id.etPhone);
        clearLayout = (LinearLayout) findViewById(R.id.ll_clear);
        // setFilters replaces any filters set in the layout, and characters beyond the thirteenth
        // are dropped, including text passed to setPhone.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        initListeners();
    }

    public EditText getPhoneInput() {
        return phoneInput;
    }

    public String getPhone() {
        // Leading and trailing whitespace is dropped, so a value of " 138 " returns "138".
        return phoneInput.getText().toString().trim();
    }
}
