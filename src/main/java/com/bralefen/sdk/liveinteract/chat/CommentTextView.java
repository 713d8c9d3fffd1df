package com.bralefen.sdk.liveinteract.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.bralefen.sdk.liveinteract.emoji.EmojiconTextView;

public class CommentTextView extends EmojiconTextView {

    public CommentTextView(Context context) {
        super(context);
        setup();
    }

    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public CommentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        getPaint().setFakeBoldText(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
