/*
 * A centered dialog for entering a money amount, with one number field, a close button and a
 * submit button, built from a layout looked up by name. A TextWatcher on the field keeps submit
 * enabled only while the text is non-blank. It also rewrites the text to block a leading ".", a
 * leading zero before a digit, and more than two decimal places. Submit passes the trimmed text,
 * or null, to a SubmitListener together with a dialog reference. Back presses and outside taps are
 * ignored; the close button dismisses it.
 */
package cn.drarara.hce.supwisdom.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.drarara.hce.supwisdom.util.DensityUtil2;
import cn.drarara.hce.supwisdom.util.ResourceHelper;
import cn.drarara.hce.util.StringUtils;

public class CustomMoneyDialog extends BaseDialog {
    /**
     * 点击监听
     */
    View.OnClickListener closeListener;

    /**
     * 提交监听
     */
    SubmitListener submitListener;

    /**
     * 单例
     */
    static CustomMoneyDialog instance = null;

    public CustomMoneyDialog(Context context) {
        super(context);
    }

    public CustomMoneyDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 获取实例
     * @param context
     * @return
     */
    public static CustomMoneyDialog newInstance(Context context) {
        // Each call creates a new dialog and stores it in the static instance. The theme from
        // getDialogStyle is used when it is non-zero.
        int style = getDialogStyle(context);
        if (style != 0) {
            instance = new CustomMoneyDialog(context, style);
        } else {
            instance = new CustomMoneyDialog(context);
        }

        // The base constructor already installed one content view. This inflates and wires a
        // second one and replaces the first, so the watcher and listeners in use are the ones
        // built here.
        instance.setContentView(instance.createContentView(context));
        //点击对话框外面 对话框不消失
        instance.setCanceledOnTouchOutside(false);
        //按返回键 对话框不消失
        instance.setCancelable(false);

        instance.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });

        return instance;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 设置消息监听
     *
     * @param listener 事务监听
     */
    public void setSubmitListener(SubmitListener listener) {
        this.submitListener = listener;
    }

    protected void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected View createContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(ResourceHelper.getResourceId(context, "layout","hce_layout_supwisdom_dialog_number_edittext"), null);

        final ImageButton ibtnClose =  view.findViewById(ResourceHelper.getResourceId(context,"id","ibtnClose"));
        final Button btnSubmit =  view.findViewById(ResourceHelper.getResourceId(context,"id","btnSubmit"));

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            ibtnClose.setBackground(DensityUtil2.createStateDrawable(getContext(), ResourceHelper.getResourceId(context, "drawable", "hce_drawable_close_normal"), ResourceHelper.getResourceId(context, "drawable", "hce_drawable_close_pressed"), -1, ResourceHelper.getResourceId(context,"drawable","hce_drawable_close_normal")));
            btnSubmit.setBackground(DensityUtil2.createStateDrawable(getContext(), ResourceHelper.getResourceId(context, "drawable", "hce_drawable_button_roundedcorners_orange_normal"), ResourceHelper.getResourceId(context, "drawable", "hce_drawable_button_roundedcorners_orange_pressed"), -1, ResourceHelper.getResourceId(context,"drawable","hce_drawable_button_roundedcorners_default_unabled")));
        } else {
            ibtnClose.setBackgroundDrawable(DensityUtil2.createStateDrawable(getContext(), ResourceHelper.getResourceId(context, "drawable", "hce_drawable_close_normal"), ResourceHelper.getResourceId(context, "drawable", "hce_drawable_close_pressed"), -1, ResourceHelper.getResourceId(context,"drawable","hce_drawable_close_normal")));
            btnSubmit.setBackgroundDrawable(DensityUtil2.createStateDrawable(getContext(), ResourceHelper.getResourceId(context, "drawable", "hce_drawable_button_roundedcorners_orange_normal"), ResourceHelper.getResourceId(context, "drawable", "hce_drawable_button_roundedcorners_orange_pressed"), -1, ResourceHelper.getResourceId(context,"drawable","hce_drawable_button_roundedcorners_default_unabled")));
        }

        // 关闭对话框
        ibtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        final EditText etNumber =  view.findViewById(ResourceHelper.getResourceId(context,"id","etNumber"));
        // 监听文本输入
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Submit turns off before every change, and onTextChanged turns it back on only
                // for non-blank text. An empty or all-space field therefore leaves it disabled.
                btnSubmit.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String moneyStr = StringUtils.trimToNull(s.toString());
                if (!StringUtils.isBlank(moneyStr)) { //输入金额， 提交可用
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setEnabled(false);
                }

                //第一个字符 不能输入 "."
                if (s.toString().contentEquals(".")) {
                    // setText inside the watcher fires the watcher again for the new text, so each
                    // rewrite in this method is checked once more before it settles.
                    etNumber.setText("");
                    return;
                }

                //开头不能输入 0
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                    // Example: typing "0" then "5" gives "05". The second character is not ".", so
                    // the text becomes "5" with the cursor after it. "0.5" is left alone.
                    etNumber.setText(s.subSequence(1, 2));
                    etNumber.setSelection(1);
                    return;
                }

                // An indexOf result greater than 0 means a dot after at least one digit; a lone
                // leading dot was already cleared above.
                if (s.toString().indexOf(".") > 0) {
                    //只允许输入 小数点后两位
                    if (s.toString().substring(s.toString().indexOf(".")).length() > 3) {
                        // Example: "12.345" has its dot at index 2, and the tail ".345" is 4 long.
                        // The text is cut to "12.34" and the cursor is set to 5.
                        etNumber.setText(s.subSequence(0, s.toString().indexOf(".") + 3));
                        etNumber.setSelection(s.toString().indexOf(".") + 3);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //提交
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on submit when no listener is set. The value passed is
                // trimToNull of the text. The dialog argument is the static instance from the
                // latest newInstance call, not necessarily this one.
                if (submitListener != null) {
                    String moneyStr = etNumber.getText().toString();
                    submitListener.onSubmit(instance, StringUtils.trimToNull(moneyStr));
                }
            }
        });


        return view;
    }

    @Override
    public void show() {
        super.show();
    }
}
