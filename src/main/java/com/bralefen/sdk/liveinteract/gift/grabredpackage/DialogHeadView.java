/*
 * Header view for a red-packet dialog that inflates its own layout and shows the sender's
 * nickname, the packet comment, an amount with a currency label and a luck icon. setData stores
 * the chat message and the packet detail, then calls refresh, which does nothing until both are
 * set. setShown(false) hides every text view and keeps the luck icon hidden on later refreshes, so
 * the view takes up its layout's space without showing anything.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.theme.ThemeManager;
import com.bralefen.sdk.imchat.push.bean.ChatBean;

public class DialogHeadView extends RelativeLayout {
    private Context context;
    private LayoutInflater inflater;
    private TextView username;
    private TextView desc;
    private TextView num;
    private TextView currency;
    private TextView luckIcon;
    private ChatBean chat;
    private DialogPackageInfoBean detail;
    private boolean shown = true;

    public DialogHeadView(Context context) {
        super(context);
        init(context);
    }

    public DialogHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DialogHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        inflater.inflate(R.layout.hj_ui_live_interact_dialog_list_header, this);
        username = (TextView) findViewById(R.id.head_tv_username);
        desc = (TextView) findViewById(R.id.head_tv_desc);
        num = (TextView) findViewById(R.id.head_num);
        currency = (TextView) findViewById(R.id.head_huajiaodou);
        // The currency label text is taken from ThemeManager once, at inflation.
        currency.setText(ThemeManager.getInstance().getString(this.context,R.string.hj_ui_payment_currency_name));
        luckIcon = (TextView) findViewById(R.id.tv_luck_icon);
    }

    public void refresh() {
        if(detail == null || chat == null) {
            return;
        }
        // An amount of zero or less hides both the number and the currency label. refresh never
        // makes them visible again, so they stay hidden for any later data.
        if(detail.mamountself <= 0) {
            currency.setVisibility(View.GONE);
            num.setVisibility(View.GONE);
        }

        username.setText(chat.sender.nickname);
        desc.setText(chat.redBean.comment);
        num.setText(String.valueOf(detail.mamountself));

        // The luck icon appears only for packets whose redBean.type is 2, and only while
        // setShown(false) has not been called.
        if (chat.redBean.type == 2 && shown) {
            luckIcon.setVisibility(View.VISIBLE);
        } else {
            luckIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setData(ChatBean chat, DialogPackageInfoBean detail) {
        this.chat = chat;
        this.detail = detail;
        refresh();
    }

    /**
     * Only hiding is supported: passing true leaves the views and the flag unchanged.
     */
    public void setShown(boolean shown) {
        if (!shown) {
            username.setVisibility(View.INVISIBLE);
            desc.setVisibility(View.INVISIBLE);
            num.setVisibility(View.INVISIBLE);
            currency.setVisibility(View.INVISIBLE);
            luckIcon.setVisibility(View.INVISIBLE);
            this.shown = false;
        }
    }
}
