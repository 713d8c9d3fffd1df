/*
 * Layout shown when a live ends, holding the author's avatar, name, watch count and a description.
 * Each constructor inflates the content into this view and looks up its children. bindAuthor and
 * setFinishDesc fill those views and skip any that the layout lacks. A tap on the go-square button
 * goes to the FinishListener set with setFinishViewListener, if there is one.
 */
package com.bralefen.sdk.liveplay.finish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveplay.R;

public class LiveFinishView extends LinearLayout implements View.OnClickListener {
    private ImageView headerImage;
    private TextView nameText;
    private TextView watchNumText;
    private TextView finishDescText;
    /**
     * Receives the go-square tap; while it is null, taps are ignored.
     */
    private FinishListener finishListener;

    public LiveFinishView(Context context) {
        super(context);
        initView(context);
    }

    public LiveFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveFinishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with this view as root, so the layout's children attach directly to it and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.hj_ui_liveplay_play_finish, this);
        headerImage = (ImageView) findViewById(R.id.img_header);
        nameText = (TextView) findViewById(R.id.tv_name);
        watchNumText = (TextView) findViewById(R.id.tv_watch_num);
        finishDescText = (TextView) findViewById(R.id.tv_finish_desc);
        findViewById(R.id.tv_go_square).setOnClickListener(this);
    }

    /**
     * author must not be null, because its avatar and nickname are read whenever the matching
     * views exist.
     */
    public void bindAuthor(AuthorBean author, int onlineNum) {
        if (headerImage != null) {
            ImageHelper.displayImage(author.avatar, headerImage);
        }

        if (nameText != null) {
            nameText.setText(author.nickname);
        }

        // -1 means the watch count is unknown
        if (watchNumText != null && onlineNum != -1) {
            // For example, an onlineNum of 25 becomes the format argument of the watch-count
            // string; with -1, the previous text is left unchanged.
            watchNumText.setText(getContext().getString(R.string.hj_ui_liveplay_liveplay_watch_num, onlineNum));
        }
    }

    @Override
    public void onClick(View v) {
        // The id check means only the go-square button reaches the listener, even if this listener
        // is attached elsewhere.
        if (v.getId() == R.id.tv_go_square) {
            if (finishListener != null) {
                finishListener.onGoSquare();
            }
        }
    }

    public void setFinishViewListener(FinishListener listener) {
        finishListener = listener;
    }

    public void setFinishDesc(String desc) {
        if (finishDescText != null) {
            finishDescText.setText(desc);
        }
    }

    public interface FinishListener {
        void onGoSquare();
    }
}
