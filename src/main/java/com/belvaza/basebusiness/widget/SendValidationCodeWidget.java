/*
 * Shows a send-code text that can be tapped and can display a countdown. The layout comes from
 * getLayoutId, and findViews binds the text view along with its click handler. startCountdown
 * gives a SendCodeCountDownTimer 50000 ms in total, 1000 ms ticks and a finish listener, and
 * setCountdown formats the remaining time.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.ui.widget.AbsLinearLayout;

public class SendValidationCodeWidget extends AbsLinearLayout
{
    
    TextView codeText;
    SendClickListener sendListener;
    private CountdownFinishListener finishListener;

    public SendValidationCodeWidget(Context context)
    {
        super(context);
    }

    public SendValidationCodeWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.basebusiness_widget_send_validationcode;
    }

    /**
     * 显示剩余的倒计时秒数
     */
    public void setCountdown(long ms)
    {
        // Integer division drops the remainder, so 49999 ms shows as 49S.
        codeText.setText("重发验证码(" + ms / 1000 + "S)");
    }
    
    public void setSendListener(SendClickListener sendListener)
    {
        this.sendListener = sendListener;
    }
    
    public void startCountdown(CountdownFinishListener finishListener)
    {
        // Passes the parameter, not the finishListener field set by setFinishListener.
        new SendCodeCountDownTimer(this, 50000, 1000, finishListener).start();
    }
    
    public void setSendEnabled(boolean enabled)
    {
        // Disabling stops clicks, and a different color resource marks each state.
        codeText.setEnabled(enabled);
        if (enabled)
        {
            codeText.setTextColor(getResources().getColor(R.color.send_code));
        }
        else
        {
            codeText.setTextColor(getResources().getColor(R.color.regist_edittext_textcolor));
        }
    }
    
    
    

    @Override
    protected void findViews()
    {
        codeText = (TextView)findViewById(R.id.tv_sendcode);
        codeText.setOnClickListener(new SendCodeClickListener(this));
    }
    

    public static interface SendClickListener
    {
        void onSendClick();
    }
    
    public static interface CountdownFinishListener
    {
        void onFinish();
    }

    public void setFinishListener(CountdownFinishListener finishListener)
    {
        this.finishListener = finishListener;
    }

}
