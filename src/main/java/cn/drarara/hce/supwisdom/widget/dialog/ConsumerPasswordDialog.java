/*
 * A six-digit password pad. A custom number keyboard feeds keys into six single-character boxes,
 * and the full code is handed to a PasswordListener. onKeyInput fills the leftmost blank box and
 * onDeleteKey clears the rightmost filled one, so the filled boxes always form a contiguous run
 * from the left. The dialog ignores back presses and outside taps: only the close button dismisses
 * it, and every dismiss empties the boxes.
 */
package cn.drarara.hce.supwisdom.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.util.ResourceHelper;
import cn.drarara.hce.supwisdom.widget.CustomNumberKeyboardView;
import cn.drarara.hce.supwisdom.widget.KeyboardListener;
import cn.drarara.hce.util.StringUtils;

import java.util.Locale;

/**
 * 消费密码输入的弹出框
 *
 */
public class ConsumerPasswordDialog extends BaseDialog implements View.OnClickListener, KeyboardListener {
    /**
     * Called once per completed entry. When it is null, a full entry is simply not reported.
     */
    private PasswordListener listener;

    private CustomNumberKeyboardView keyboard;

    private EditText passwordBox1;
    private EditText passwordBox2;
    private EditText passwordBox3;
    private EditText passwordBox4;
    private EditText passwordBox5;
    private EditText passwordBox6;

    private TextView errorText;

    /**
     * 单例
     */
    private static ConsumerPasswordDialog instance = null;

    public ConsumerPasswordDialog(Context context) {
        super(context);

    }

    public ConsumerPasswordDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 获取 消费密码输入的实例
     *
     * @return
     */
    public static ConsumerPasswordDialog newInstance(Context context) {
        // Builds a new dialog on every call and overwrites the static instance, so that field only
        // ever holds the latest one. The theme from getDialogStyle is used when it resolves to a
        // non-zero id.
        int style = getDialogStyle(context);
        if (style != 0) {
            instance = new ConsumerPasswordDialog(context, style);
        } else {
            instance = new ConsumerPasswordDialog(context);
        }

        //点击对话框外面 对话框不消失
        instance.setCanceledOnTouchOutside(false);
        //按返回键 对话框不消失
        instance.setCancelable(false);

        return instance;
    }

    /**
     * Only called from dismiss, so a dialog shown again after a dismiss starts with empty boxes.
     */
    private void clearInputs() {
        passwordBox1.setText("");
        passwordBox2.setText("");
        passwordBox3.setText("");
        passwordBox4.setText("");
        passwordBox5.setText("");
        passwordBox6.setText("");
    }

    /**
     * 设置密码输入 监听器
     *
     * @param listener
     */
    public void setPasswordListener(PasswordListener listener) {
        this.listener = listener;
    }

    /**
     * 基于自定义键盘 事件逻辑处理
     *
     * @param sequence
     */
    @Override
    public void onKeyInput(CharSequence sequence) {
        // Example: keys 1,2,3,4,5,6 fill boxes one to six, and the sixth key makes the listener
        // receive "123456". Once all six boxes hold text, further keys are ignored until a delete
        // frees a box.
        if (StringUtils.isBlank(passwordBox1.getText().toString())) {
            passwordBox1.setText(sequence);
        } else if (StringUtils.isBlank(passwordBox2.getText().toString())) {
            passwordBox2.setText(sequence);
        } else if (StringUtils.isBlank(passwordBox3.getText().toString())) {
            passwordBox3.setText(sequence);
        } else if (StringUtils.isBlank(passwordBox4.getText().toString())) {
            passwordBox4.setText(sequence);
        } else if (StringUtils.isBlank(passwordBox5.getText().toString())) {
            passwordBox5.setText(sequence);
        } else if (StringUtils.isBlank(passwordBox6.getText().toString())) {
            passwordBox6.setText(sequence);

            // 完成 输入 回调
            if (listener != null) {
                // The dialog stays open after this callback. The listener must dismiss it, or the
                // six digits remain in the boxes.
                listener.onPasswordComplete(String.format(Locale.CHINA, "%1$s%2$s%3$s%4$s%5$s%6$s", passwordBox1.getText().toString(), passwordBox2.getText().toString(), passwordBox3.getText().toString(), passwordBox4.getText().toString(), passwordBox5.getText().toString(), passwordBox6.getText().toString()));
            }
        }

    }

    @Override
    protected View createContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(ResourceHelper.getResourceId(context, "layout", "hce_layout_supwisdom_dialog_password_consumer"), null);

        ImageButton closeImageButton =  view.findViewById(ResourceHelper.getResourceId(context,"id","ibtnDialogClose"));
        closeImageButton.setOnClickListener(this);

        errorText =  view.findViewById(ResourceHelper.getResourceId(context,"id","tvErrorPrompt"));

        passwordBox1 =  view.findViewById(ResourceHelper.getResourceId(context,"id","etPwd1"));
        passwordBox2 =  view.findViewById(ResourceHelper.getResourceId(context,"id","etPwd2"));
        passwordBox3 =  view.findViewById(ResourceHelper.getResourceId(context,"id","etPwd3"));
        passwordBox4 =  view.findViewById(ResourceHelper.getResourceId(context,"id","etPwd4"));
        passwordBox5 =  view.findViewById(ResourceHelper.getResourceId(context,"id","etPwd5"));
        passwordBox6 =  view.findViewById(ResourceHelper.getResourceId(context,"id","etPwd6"));

        keyboard = view.findViewById(ResourceHelper.getResourceId(context,"id","viewKeyboard"));
        keyboard.setKeyboardListener(this);

        return view;
    }

    /**
     * 输入的 退格(向左移动)
     */
    @Override
    public void onDeleteKey() {
        // Clears from box six backwards, the mirror of onKeyInput. With every box empty it does
        // nothing.
        if (StringUtils.isNotBlank(passwordBox6.getText().toString())) {
            passwordBox6.setText("");
        } else if (StringUtils.isNotBlank(passwordBox5.getText().toString())) {
            passwordBox5.setText("");
        } else if (StringUtils.isNotBlank(passwordBox4.getText().toString())) {
            passwordBox4.setText("");
        } else if (StringUtils.isNotBlank(passwordBox3.getText().toString())) {
            passwordBox3.setText("");
        } else if (StringUtils.isNotBlank(passwordBox2.getText().toString())) {
            passwordBox2.setText("");
        } else if (StringUtils.isNotBlank(passwordBox1.getText().toString())) {
            passwordBox1.setText("");
        }
    }

    @Override
    public void dismiss() {
        // clearInputs follows super.dismiss. The boxes are therefore emptied both for the close
        // button and for a caller that dismisses after a completed entry.
        super.dismiss();
        //清空
        clearInputs();
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener; the keyboard reports through the
        // KeyboardListener methods instead.
        if (v.getId() == ResourceHelper.getResourceId(getContext(), "id", "ibtnDialogClose")) {
            dismiss();
        }
    }


}
