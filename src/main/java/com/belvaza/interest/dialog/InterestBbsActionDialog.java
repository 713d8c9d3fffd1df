package com.belvaza.interest.dialog;

import android.content.Context;
import android.view.View;

import com.belvaza.ui.widget.ConfirmDialog;

/** What may be done with a post in a circle: its author or the circle's admin may delete it. */
public class InterestBbsActionDialog extends ConfirmDialog {

    public interface ActionListener {
        void onDelete();
    }

    private ActionListener listener;

    public InterestBbsActionDialog(Context context, boolean isAdmin, boolean isTop, boolean isMine, int shieldWhite) {
        super(context);
        setTitle("帖子");
        setMessage(isAdmin || isMine ? "删除这个帖子？" : "只有作者和圈主可以删除帖子");
        setCancelVisible(isAdmin || isMine);
        setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setPositiveButton(isAdmin || isMine ? "删除" : "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null && (isAdmin || isMine)) {
                    listener.onDelete();
                }
            }
        });
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }
}
