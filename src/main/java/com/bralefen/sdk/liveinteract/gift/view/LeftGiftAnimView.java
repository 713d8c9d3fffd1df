/*
 * Shows one sender's repeated gift in a row on the left: avatar, name, a gift label, and either a
 * gift image with a growing count or a red-packet amount. Repeats are collected into a
 * GiftSequence through addGiftRepeat, and on first use display starts the enter animation.
 * sendShowMessage pulls counts one at a time and posts them to the handler, and showWithSize draws
 * each one. When the count view reports that its animation has ended, the next count is pulled.
 * When no count is left, a delayed message starts the exit animation. Message 300 takes the next
 * sequence from a shared list set through setGiftInfo.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imageloader.HJImageDownloader;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.gift.listener.GiftAnimItemClickListener;
import com.bralefen.sdk.liveinteract.gift.listener.GiftAnimListener;
import com.bralefen.sdk.liveinteract.gift.bean.GiftSequence;
import com.makeramen.roundedimageview4hj.RoundedImageView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LeftGiftAnimView extends RelativeLayout implements View.OnClickListener, IHandler, GiftAnimListener {

    /**
     * Milliseconds to wait after the last count before message 100 starts the exit animation.
     */
    private final static int SHOW_DELAY = 5000;

    private TextView usernameView;
    private TextView giftNameView;
    private ImageView giftImage;
    private RoundedImageView avatarView;
    private RedPacketView redPacketView;
    FrameLayout giftContainer;

    private GiftMultiplyView multiplyView;
    private Animation enterAnim;
    Animation idleAnim;
    private Animation multiplyAnim;
    private Animation exitAnim;
    private List<GiftSequence> giftInfoList;
    /**
     * When false, a queue-take message empties giftInfoList instead of taking from it.
     */
    private final AtomicBoolean queueActive = new AtomicBoolean(true);

    /**
     * The sequence now on screen. Null means the row is free, and isAcceptable then accepts any
     * chat.
     */
    GiftSequence giftBean;
    /**
     * Stays true until display runs its first-show branch. reset sets it back, so the next display
     * replays the enter animation.
     */
    volatile boolean firstShow;
    private GiftAnimItemClickListener itemClickListener;

    /**
     * This view is the handler's IHandler target, so messages obtained from it are handled by
     * handleMessage below.
     */
    final WeakHandler handler = new WeakHandler(this);
    /**
     * Cleared when the exit animation starts, so a matching chat is refused while the row leaves.
     * reset sets it again.
     */
    boolean canReceive = true;

    public LeftGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Draws one repeat count. Clearing the old animation first lets the pop animation restart even
     * if the previous one is still running.
     */
    private void showWithSize(int size) {
        setVisibility(View.VISIBLE);
        if (multiplyView != null) {
            multiplyView.setSize(size);
            multiplyView.clearAnimation();
            multiplyView.startAnimation(multiplyAnim);
        }
    }

    private void initViews(Context context) {
        firstShow = true;
        inflate(context, R.layout.hj_ui_live_interact_left_anim_view, this);

        // In the layout editor the lookups and animation loading are skipped and these fields stay
        // null, which is why later methods null-check giftContainer and multiplyView.
        if (!isInEditMode()) {
            avatarView = (RoundedImageView) findViewById(R.id.left_anim_avatar);
            avatarView.setOnClickListener(this);
            usernameView = (TextView) findViewById(R.id.left_anim_username);
            giftNameView = (TextView) findViewById(R.id.left_anim_gift);
            giftImage = (ImageView) findViewById(R.id.left_anim_gift_image);
            redPacketView = (RedPacketView) findViewById(R.id.left_anim_redpacket_image);
            giftContainer = (FrameLayout) findViewById(R.id.left_anim_gift_container);
            multiplyView = (GiftMultiplyView) findViewById(R.id.left_anim_multi_view);
            // The count view calls onAnimEnd when its animation finishes, and that call drives the
            // next count.
            multiplyView.setAnimEndListener(this);

            Context appContext = context.getApplicationContext();
            enterAnim = AnimationUtils.loadAnimation(appContext, R.anim.live_interact_left_gift_anim_1);
            idleAnim = AnimationUtils.loadAnimation(appContext, R.anim.live_interact_left_gift_anim_2);
            multiplyAnim = AnimationUtils.loadAnimation(appContext, R.anim.live_interact_left_gift_anim_3);
            exitAnim = AnimationUtils.loadAnimation(appContext, R.anim.live_interact_left_gift_anim_4);

            multiplyAnim.setInterpolator(new ElasticInterpolator(0.6f, 1.5f, 0.5f));
            exitAnim.setAnimationListener(new ExitAnimListener(this));
            enterAnim.setAnimationListener(new EnterAnimListener(this));

            // Starts hidden. startEnterAnim or showWithSize make the row visible.
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Asks the sequence for its next value. A number is sent at once to be drawn, while null
     * schedules the delayed exit. Exceptions are logged and not passed on to the caller.
     */
    final void sendShowMessage() {
        try {
            if (giftBean == null) {
                return;
            }
            Integer res = giftBean.next();

            if (res != null) {
                // 200: show the next repeat count
                Message msg = handler.obtainMessage(200);
                msg.arg1 = res;
                msg.sendToTarget();
            } else {
                // 100: nothing left, hide after a delay
                handler.sendEmptyMessageDelayed(100, SHOW_DELAY);
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * Fills the avatar, name and gift parts from giftBean, which must be non-null. Subtype 2 shows
     * the gift image and the count view, seeded with the sequence's next value. Subtype 1 shows
     * the red-packet view with that value as its amount. Any other subtype leaves those three
     * views as they were.
     */
    private synchronized void updateContent() {
        AuthorBean authorBean = giftBean.sender;

        if (authorBean != null) {
            // Verified senders pass their type and medal to the avatar view; everyone else gets
            // zeros.
            if (authorBean.verified) {
                avatarView.a(authorBean.getVerifiedType(), authorBean.getTuHaoMedal(), true);
            } else {
                avatarView.a(0, 0);
            }

            ImageHelper.displayImage(authorBean.avatar, avatarView, HJImageDownloader.OPTIONS_DEFAULT_HEADER);
            usernameView.setText(authorBean.getVerifiedName());
        }

        GiftBean gift = giftBean.gift;

        if (gift != null) {
            giftNameView.setText(String.format("送了一个%s", gift.giftname));
            giftContainer.setVisibility(View.VISIBLE);
            if (gift.subtype == 2) {
                ImageHelper.displayImage(gift.getAnimPic(), giftImage, HJImageDownloader.OPTIONS_DEFAULT_GIFT);
                giftImage.setVisibility(View.VISIBLE);
                redPacketView.setVisibility(View.GONE);
                multiplyView.setVisibility(View.VISIBLE);
                multiplyView.setSize(giftBean.next());
            } else if (gift.subtype == 1) {
                giftImage.setVisibility(View.GONE);
                redPacketView.setVisibility(View.VISIBLE);
                multiplyView.setVisibility(View.GONE);
                redPacketView.setAmount(giftBean.next());
            }
        }
    }

    /**
     * Cancels a pending hide so the new sequence is not pulled off screen. The gift container is
     * kept invisible while the row enters.
     */
    private void startEnterAnim() {
        handler.removeMessages(100);
        clearAnimation();
        if (giftContainer != null) {
            giftContainer.setVisibility(View.INVISIBLE);
        }
        setVisibility(View.VISIBLE);
        startAnimation(enterAnim);
    }

    @Override
    public void onAnimEnd() {
        sendShowMessage();
    }

    @Override
    public void onAnimReset() {

    }

    public void setQueueActive(boolean active) {
        this.queueActive.set(active);
    }

    /**
     * The row accepts a chat when it is empty, or when it is not leaving and the chat belongs to
     * the current sequence.
     */
    public boolean isAcceptable(ChatBean chatBean) {
        return giftBean == null || (canReceive && giftBean.matchesChat(chatBean));
    }

    /**
     * The sequence is created from the first chat and then extended to each chat's repeat number.
     * Later chats reuse the first chat's sender and gift.
     */
    public void addGiftRepeat(ChatBean chatBean) {
        if (giftBean == null) {
            giftBean = new GiftSequence(chatBean.sender, chatBean.giftInfo);
        }
        giftBean.extendTo(chatBean.giftInfo.relativeInfo.repeatNum);
    }

    /**
     * The first call fills the row and plays the enter animation. Later calls act only while a
     * hide is pending. Pulling the next value then posts message 200, and handling it removes the
     * pending hide, so new repeats resume the count instead of the row leaving.
     */
    public void display() {
        if (firstShow) {
            firstShow = false;
            updateContent();
            startEnterAnim();
        } else if (handler.hasMessages(100)) {
            sendShowMessage();
        }
    }

    /**
     * Returns the row to its empty state, so isAcceptable takes any chat and the next display
     * starts fresh.
     */
    public void reset() {
        giftBean = null;
        setVisibility(View.GONE);
        clearAnimation();
        if (giftContainer != null) {
            giftContainer.clearAnimation();
        }
        if (multiplyView != null) {
            multiplyView.clearAnimation();
        }
        canReceive = true;
        firstShow = true;
    }

    @Override
    public void handleMessage(Message msg) {
        // A new count cancels any scheduled hide before it is drawn.
        if (msg.what == 200) {
            handler.removeMessages(100);
            showWithSize(msg.arg1);
        } else if (msg.what == 100) {
            // Exits only while a sequence is shown. Receiving is switched off first so no repeat
            // joins a leaving row.
            if (giftBean != null) {
                canReceive = false;
                clearAnimation();
                startAnimation(exitAnim);
            }
        }
        // 300: take the next queued gift
        else if (msg.what == 300) {
            // With the queue inactive, waiting sequences are dropped rather than shown.
            if (!queueActive.get()) {
                giftInfoList.clear();
                return;
            }
            if (giftInfoList.size() == 0) {
                return;
            }
            // Takes the oldest sequence. display plays it as a first show only if firstShow was
            // reset beforehand.
            giftBean = giftInfoList.remove(0);
            display();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_anim_avatar) {
            // Clicks before any sequence is set are ignored.
            if (itemClickListener != null && giftBean != null) {
                itemClickListener.onAvatarViewClick(v, giftBean.sender);
            }
        }
    }

    /**
     * The list is kept by reference; handleMessage removes entries from this same list.
     */
    public void setGiftInfo(List<GiftSequence> giftInfoList) {
        this.giftInfoList = giftInfoList;
    }

    public void setOnAnimItemClickListener(GiftAnimItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
