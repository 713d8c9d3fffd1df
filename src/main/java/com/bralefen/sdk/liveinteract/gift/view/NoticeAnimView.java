/*
 * Shows a banner notice that slides in from the left edge, holds or scrolls its text, then slides
 * back out. addNotice filters and de-duplicates incoming chats, orders them in pendingQueue and
 * passes the head to tryShow. tryShow starts showNotice only while firstMessage is set. Type 73
 * chats carry ready-made text with color tags, while other chats fill a sender, receiver and gift
 * template with highlighted names. Widths computed once in initViews bound the banner, and
 * showNotice chains slide-in, an optional text scroll and slide-out in one AnimatorSet.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftPropertyAndroid;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class NoticeAnimView extends RelativeLayout {

    TextView titleView;
    private ImageView giftIcon;
    private ImageView iconView;
    private LinearLayout backgroundLayout;
    private View container;

    /**
     * Pixel widths. textWidthLimit is the room left beside the full icon, and giftWidthLimit the
     * room beside the smaller icon.
     */
    int screenWidth;
    int iconWidth;
    /**
     * Icon width less 40dp; at density 2 that is 232 - 80 = 152 pixels.
     */
    private int iconWidthSmall;
    int textWidthLimit;
    int giftWidthLimit;
    int nameColor;

    private AnimatorSet animatorSet;

    /**
     * Notices waiting to show. Hot notices and the user's own go to the head, all others to the
     * tail.
     */
    private LinkedList<ChatBean> pendingQueue = new LinkedList<>();
    /**
     * Ids already queued, used to drop repeated non-hot notices. Emptied by clearAll and by
     * disabling.
     */
    private Set<String> shownIds = new HashSet<>();

    /**
     * Default hold time in ms, replaced by the chat's own duration when that is above half a
     * second.
     */
    private long displayDuration = 5000L;
    /**
     * Delay in ms before the slide-in starts.
     */
    private long startDelay = 2000L;

    private boolean noticeEnabled = true;

    public NoticeAnimView(Context context) {
        this(context, null);
    }

    public NoticeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Moves the view to the start position at once, so it sits off screen during the start delay
     * rather than showing at its old place.
     */
    private ValueAnimator createSlideIn(int from, int to) {
        setX(from);
        ValueAnimator va = ValueAnimator.ofInt(from, to);
        va.setDuration(300L);
        va.setStartDelay(startDelay);
        va.setInterpolator(new DecelerateInterpolator());
        va.addUpdateListener(new SlideInUpdateListener(this));
        va.addListener(new SlideInEndListener(this));
        return va;
    }

    /**
     * The delay is how long the banner stays put before it leaves.
     */
    private ValueAnimator createSlideOut(int from, int to, long delay) {
        ValueAnimator va = ValueAnimator.ofInt(from, to);
        va.setDuration(300L);
        va.setStartDelay(delay);
        va.setInterpolator(new AccelerateInterpolator());
        va.addUpdateListener(new SlideOutUpdateListener(this));
        return va;
    }

    private void initViews(Context context) {
        inflate(context, R.layout.hj_ui_live_interact_notice_anim_view, this);

        if (!isInEditMode()) {
            // For example, a 1080-pixel screen at density 3 gives iconWidth 348, iconWidthSmall
            // 228, textWidthLimit 732 and giftWidthLimit 852.
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            iconWidth = DensityUtil.dip2px(AppConfig.getAppContext(), 116);
            iconWidthSmall = iconWidth - DensityUtil.dip2px(AppConfig.getAppContext(), 40);
            textWidthLimit = screenWidth - iconWidth;
            giftWidthLimit = screenWidth - iconWidthSmall;
            nameColor = context.getResources().getColor(R.color.hj_ui_live_interact_notice_name_color);

            container = findViewById(R.id.notice_container);
            titleView = (TextView) findViewById(R.id.notice_gift_title);
            giftIcon = (ImageView) findViewById(R.id.notice_gift_icon);
            backgroundLayout = (LinearLayout) findViewById(R.id.notice_bg_view);
            iconView = (ImageView) findViewById(R.id.notice_ic_view);
            emptyGiftView = findViewById(R.id.view_empty_gift);
            emptyHotView = findViewById(R.id.view_empty_hot);
        }
    }

    /**
     * Placeholder views that showNotice toggles: one for hot notices, one for gift notices.
     */
    private View emptyGiftView, emptyHotView;
    /**
     * Gate for tryShow: a notice starts only while this is true, and starting one clears it.
     */
    boolean firstMessage = true;

    /**
     * Returns true when the item should leave the queue: either it was shown, or it was neither
     * hot nor carried an anchorBean and is dropped. Once firstMessage is false it shows nothing
     * and returns false, so addNotice leaves the item queued.
     */
    private boolean tryShow(ChatBean chatBean) {
        boolean result = false;
        if (firstMessage) {
            if (chatBean.type == 73
                    || (chatBean != null && chatBean.anchorBean != null)) {
                firstMessage = false;
                result = true;
                showNotice(chatBean);
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Takes the head and tries it. Unlike in addNotice, the item is removed whatever tryShow
     * returns.
     */
    final void showNext() {
        ChatBean chatBean = pendingQueue.poll();
        if (chatBean != null) {
            tryShow(chatBean);
        }
    }

    private void showNotice(ChatBean chatBean) {
        // Fallback width of 200dp, used when the title has no paint to measure with.
        int textWidth = DensityUtil.dip2px(AppConfig.getAppContext(), 200);

        boolean hot = chatBean.type == 73;
        if (hot) {
            // Maps the custom color tags to font tags so Html.fromHtml renders the tagged text in
            // one fixed color.
            String content = chatBean.text.replace("<color>", "<font color=\"#ffcc00\">").replace("</color>", "</font>");
            Spanned spanned = Html.fromHtml(content);

            titleView.setText(spanned);
            titleView.setOnClickListener(null);

            TextPaint paint = titleView.getPaint();
            // Width comes from the rendered and trimmed text, so the tag markup is not counted.
            textWidth = paint != null ? (int) paint.measureText(titleView.getText().toString().trim()) : textWidth;
            giftIcon.setVisibility(View.INVISIBLE);
            emptyHotView.setVisibility(View.VISIBLE);
            emptyGiftView.setVisibility(View.GONE);
            // Hot notices get no click action and no gift icon. The silver style is used when
            // position is above 10.
            setType(chatBean.position <= 10);
        } else {
            setType(true);
            giftIcon.setVisibility(View.VISIBLE);
            emptyHotView.setVisibility(View.GONE);
            emptyGiftView.setVisibility(View.VISIBLE);
            // Placeholders in #...# form are replaced below. A non-empty worldMessage is used as
            // the template instead of this default.
            String DEFAULT_REPLACER_TEMPLATE = "天啊，#sender# 给 #receiver# 发送了一个#gift_name#，#gift_desc#！快来花椒号#author#围观吧！";

            String sender = "";
            String receiver = "";
            String gift_name = "";
            String showWord = chatBean.worldMessage;
            String gift_desc = "";
            String author = "";
            String icon = "";
            String template = TextUtils.isEmpty(showWord) ? DEFAULT_REPLACER_TEMPLATE : showWord;

            if (chatBean.sender != null) {
                sender = chatBean.sender.getVerifiedName();
            }

            if (chatBean.receiver != null) {
                receiver = chatBean.receiver.getVerifiedName();
                author = chatBean.receiver.getUid();
            }

            if (chatBean.giftInfo != null) {
                gift_name = chatBean.giftInfo.giftname;
                icon = chatBean.giftInfo.icon;
                // When the whole Android property chain is present, its world description is used
                // and its icon replaces the gift's own icon.
                if (chatBean.giftInfo.relativeInfo != null &&
                        chatBean.giftInfo.relativeInfo.property != null &&
                        chatBean.giftInfo.relativeInfo.property.property_android != null) {
                    GiftPropertyAndroid propertyAndroid = chatBean.giftInfo.relativeInfo.property.property_android;
                    gift_desc = propertyAndroid.worldDesc;
                    icon = propertyAndroid.worldIcon;
                }
            }

            // The icon is loaded only if one was found; otherwise giftIcon keeps whatever it
            // showed before.
            if (!TextUtils.isEmpty(icon)) {
                ImageHelper.displayImage(icon, giftIcon, BitmapUtils.getGifImageOptions());
            }

            // String.replace throws on a null replacement, so each value is turned into an empty
            // string first.
            if (sender == null) sender = "";
            if (receiver == null) receiver = "";
            if (gift_name == null) gift_name = "";
            if (gift_desc == null) gift_desc = "";
            if (author == null) author = "";

            template = template.replace("#sender#", sender).replace("#receiver#", receiver)
                    .replace("#gift_name#", gift_name).replace("#gift_desc#", gift_desc)
                    .replace("#author#", author);

            TextPaint paint = titleView.getPaint();
            if (paint != null) {
                textWidth = (int) paint.measureText(template);
            }

            // indexOf finds only the first match, so a name repeated in the text is colored once.
            // The isEmpty checks matter because indexOf of an empty string is 0.
            int indexOfSender = template.indexOf(sender);

            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(template);

            if (!TextUtils.isEmpty(sender) && indexOfSender > -1) {
                spannableBuilder.setSpan(new ForegroundColorSpan(nameColor),
                        indexOfSender,
                        indexOfSender + sender.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                );
            }

            int indexOfReceiver = template.indexOf(receiver);

            if (!TextUtils.isEmpty(receiver) && indexOfReceiver > -1) {
                spannableBuilder.setSpan(new ForegroundColorSpan(nameColor),
                        indexOfReceiver,
                        indexOfReceiver + receiver.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                );
            }

            // author holds the receiver's uid, which is colored wherever it first appears in the
            // text.
            int indexOfAuthor = template.indexOf(author);
            if (!TextUtils.isEmpty(author) && indexOfAuthor > -1) {
                spannableBuilder.setSpan(new ForegroundColorSpan(nameColor),
                        indexOfAuthor,
                        indexOfAuthor + author.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                );
            }
            titleView.setText(spannableBuilder);
            // The uid is stored as the title's tag next to the click listener set on the following
            // line.
            titleView.setTag(author);
            titleView.setOnClickListener(new NoticeClickListener(this));
        }

        // Banner width is the limit for this kind of notice, shrunk to the text width when the
        // text is shorter. With a limit of 732, text of 500 gives 500, while text of 900 stays at
        // 732.
        int containerWidth = hot ? giftWidthLimit : textWidthLimit;
        if (containerWidth > textWidth) {
            containerWidth = textWidth;
        }

        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.width = containerWidth;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.setLayoutParams(lp);

        // The title keeps its full text width even when it is wider than the container; that
        // overflow is what the scroll step moves.
        lp = titleView.getLayoutParams();
        lp.width = textWidth;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleView.setLayoutParams(lp);

        // At density 3 with a banner of 732 and the full icon, this gives -(732 + 348 - 60) =
        // -1020, and endX gives 30.
        int startX = -(containerWidth + (hot ? iconWidthSmall : iconWidth) -
                DensityUtil.dip2px(AppConfig.getAppContext(), 20));
        int endX = DensityUtil.dip2px(AppConfig.getAppContext(), 10);

        animatorSet = new AnimatorSet();

        ValueAnimator slideInAnimator = createSlideIn(startX, endX);

        titleView.setX(0);
        // worldDuration is in seconds: 3.0 gives 3000 ms, while 0.5 or below keeps the 5000 ms
        // default.
        long duration = displayDuration;
        if (chatBean.worldDuration > 0.5f) {
            duration = (long) (chatBean.worldDuration * 1000);
        }

        // The text overflows, so it scrolls left by the overflow, 300 ms after the slide-in ends.
        // Time is scaled by the overflow: text of 900 in a 600 container with 5000 ms scrolls -300
        // over 2500 ms, and the banner then leaves after a fixed 2000 ms.
        if (containerWidth < textWidth) {
            ValueAnimator textScrollAnimator = ValueAnimator.ofFloat(0, containerWidth - textWidth);
            duration = (int) (duration * (textWidth - containerWidth) * 1.0f / containerWidth);
            textScrollAnimator.setDuration(duration);
            textScrollAnimator.setStartDelay(300L);
            textScrollAnimator.setInterpolator(new LinearInterpolator());
            textScrollAnimator.addUpdateListener(new TextScrollUpdateListener(this));
            ValueAnimator slideOutAnimator = createSlideOut(endX, startX, 2000);

            animatorSet.playSequentially(slideInAnimator, textScrollAnimator, slideOutAnimator);
        } else {
            // The text fits, so the banner holds for the full duration and then slides out.
            ValueAnimator slideOutAnimator = createSlideOut(endX, startX, duration);
            animatorSet.playSequentially(slideInAnimator, slideOutAnimator);
        }
        // A new set is built for each notice; clearAll and disabling cancel only the latest one
        // held here.
        animatorSet.addListener(new NoticeEndListener(this));
        animatorSet.start();
    }

    private void setType(boolean normal) {
        if (normal) {
            backgroundLayout.setBackgroundResource(R.drawable.live_interact_bg_gift_notice);
            iconView.setImageResource(R.drawable.live_interact_ic_gift_notice);
        } else {
            backgroundLayout.setBackgroundResource(R.drawable.live_interact_bg_gift_notice_silver);
            iconView.setImageResource(R.drawable.live_interact_ic_gift_notice_silver);
        }
    }

    /**
     * Drops every queued and remembered notice, stops the running animation and hides the view.
     * Unlike setNoticeEnabled(false), it leaves noticeEnabled unchanged.
     */
    public void clearAll() {
        pendingQueue.clear();
        shownIds.clear();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        setVisibility(View.INVISIBLE);
    }

    public void addNotice(ChatBean bean, boolean isSelf) {
        LogUtils.d("NoticeAnimView", "giftEnter:chatBean:", bean, "mySend:", isSelf, "isShow:", noticeEnabled);
        if (bean != null) {
            if (!noticeEnabled) {
                return;
            }
            boolean emptyContent;
            // Hot notices need only text. Others need an id and a message, and must not have been
            // seen already.
            if (bean.type == 73) {
                emptyContent = TextUtils.isEmpty(bean.text);
            } else {
                emptyContent = TextUtils.isEmpty(bean.ts_id) || TextUtils.isEmpty(bean.worldMessage) || shownIds.contains(bean.ts_id);
            }
            if (emptyContent) {
                return;
            }

            if (bean.type == 73) {
                // Hot notices skip the duplicate check, and each copy gets an id based on the
                // current time.
                ChatBean newObject = new ChatBean();
                newObject.type = 73;
                newObject.text = bean.text;
                newObject.ts_id = String.valueOf(System.currentTimeMillis());
                newObject.position = bean.position;
                shownIds.add(newObject.ts_id);
                pendingQueue.add(0, newObject);// 热门直播放在队首
            } else {
                shownIds.add(bean.ts_id);
                // The user's own gifts jump ahead of other queued notices.
                if (isSelf) {
                    pendingQueue.add(0, bean);
                } else {
                    pendingQueue.add(bean);
                }
            }

            // Only the head is tried, and it may be a notice queued earlier rather than this one.
            if (tryShow(pendingQueue.peek())) {
                pendingQueue.poll();
            }
        }
    }

    /**
     * Turning off also drops queued notices, forgets seen ids, stops the current animation and
     * hides the view. Turning on only resumes accepting new notices.
     */
    public void setNoticeEnabled(boolean enabled) {
        this.noticeEnabled = enabled;
        if (!enabled) {
            pendingQueue.clear();
            shownIds.clear();
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            setVisibility(View.INVISIBLE);
        }
    }
}
