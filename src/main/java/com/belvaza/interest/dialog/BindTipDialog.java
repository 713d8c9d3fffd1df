package com.belvaza.interest.dialog;

import android.content.Context;
import android.view.View;

import com.belvaza.ui.widget.ConfirmDialog;

/** Tells a user who may not create a circle yet to bind a campus card (or student number) and a phone first. */
public class BindTipDialog extends ConfirmDialog {

    public BindTipDialog(Context context) {
        super(context);
        setTitle("提示");
        setMessage("创建兴趣圈需要先绑定校园卡（或学号）和手机号");
        setDoubleButton(false);
        setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
