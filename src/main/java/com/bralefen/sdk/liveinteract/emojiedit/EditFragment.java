/*
 * Provides a chat input bar as a RelativeLayout: a text field with emoji and word-emoji pickers, a
 * send button, and a switch between normal text (up to 140 characters) and paid fly text (up to
 * 20). Sent text and panel visibility events go out as Message codes through m_handler, which the
 * owner supplies with setReplyParas. In watch mode a once-per-second countdown on the send button
 * disables sending until it ends. Keyboard visibility is inferred from height changes in
 * onSizeChanged. An optional detail mode adds a bottom layout whose input opens the edit bar.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.bralefen.detail.view.ScrollController;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.theme.ThemeManager;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.imchat.face.faceview.FaceView;
import com.bralefen.sdk.imchat.face.manager.EmojiOnSendListener;
import com.bralefen.sdk.imchat.face.manager.FaceManager;
import com.bralefen.sdk.imchat.face.model.FaceItem;
import com.bralefen.sdk.liveinteract.emoji.EmojiItem;
import com.bralefen.sdk.liveinteract.emoji.EmojiconEditText;
import com.bralefen.sdk.login.LoginListener;
import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.shell.exception.HjSdkException;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements both sub-fragment listeners so picked emoji and words land in m_edit, and IHandler so
 * the send countdown is handled in handleMessage.
 */
public class EditFragment extends RelativeLayout implements View.OnClickListener, IHandler, EmojiSubFragment.EmojiSubFragmentListenner, WordEmojiSubFragment.WordEmojiSubFragmentListenner {
    private static final String TAG = "EditFragment";
    /**
     * Message codes sent to m_handler so the owner can react to the face panel opening or closing,
     * the bar being hidden or shown, and a reply being sent.
     */
    public static final int CLICK_FACE_SHOW = 114;
    public static final int CLICK_FACE_HIDE = 115;
    public static final int ABOUT_TO_HIDE_FRAG = 104;
    public static final int ABOUT_TO_SHOW_FRAG = 105;
    /**
     * SEND_REPLY_CODE carries the text in obj and TEXT_NORMAL or TEXT_FLY in arg1.
     */
    public static final int SEND_REPLY_CODE = 101;
    EmojiconEditText m_edit;
    RelativeLayout m_rl_bar;
    FaceView m_emoji_panel;

    boolean m_b_destroy = false;
    private Button m_btn_emoji;
    /**
     * True while the emoji panel is open. The emoji button, the blank area, the edit field and
     * onSizeChanged all branch on it to decide whether to close the panel or the keyboard.
     */
    boolean m_b_show_face_panel = false;

    Button m_btn_send;
    /**
     * Until setReplyParas replaces it, this is a plain Handler whose default handleMessage ignores
     * the codes. It also runs the delayed keyboard hide and forceHideBlank.
     */
    Handler m_handler = new Handler();
    /**
     * Length filters applied to m_edit: 140 characters for normal text and 20 for fly text.
     */
    private static final int TEXT_NORMAL_MAX = 140;
    private static final int TEXT_FLY_MAX = 20;
    private Button m_btn_text_ctrl;
    private View m_view_disable;
    /**
     * True while fly mode is on. Only the text-control button flips it, and it decides the send
     * tag, the length limit and whether the cooling countdown is shown.
     */
    boolean m_b_text_ctrl = false;
    public static final int TEXT_NORMAL = 233;
    public static final int TEXT_FLY = 250;
    public static final int TEXT_ALL_FLY_MAX = 40;
    private boolean isDetailMode = false;
    private TextView mDetailInput;
    public TextView mDetailPraise;
    public TextView mDetailShare;
    private RelativeLayout mDetailLayout;

    /**
     * The setters ignore empty strings, so once set these values never go back to empty.
     */
    String m_str_edit_text = "";
    String m_str_hint_text = "";
    String m_str_btn_text = "";
    View m_view_blank;
    RelativeLayout m_rl_sibling;
    /**
     * Bar height in pixels from the dimension resource. It caps translateOutSmooth and sizes the
     * bar when the face panel closes.
     */
    int height;
    /**
     * Whether the bar is meant to be visible. translateOut leaves the bar alone while this is
     * true, and onSizeChanged sends ABOUT_TO_SHOW_FRAG only when it is set.
     */
    boolean m_b_showEditBar = false;
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    /**
     * Set by showEditBar(true, ...) and cleared by showEditBar(false). While it is set,
     * translateOutSmooth ignores the requested offset and slides the view to 0.
     */
    public boolean forceShow = false;
    private String liveID;
    private String uid;
    private String viewerID;
    /**
     * Price shown in the fly-mode hint, set by setFlyButtonByAmount.
     */
    private int flyAmount;
    /**
     * In living mode controlSendEnable leaves the button untouched and startSendCooling does
     * nothing; the default is watch mode.
     */
    public static final int MSG_START_SEND_COOL_COUNT = 1;
    public static final int MODE_WATCH_ACTIVITY = 1;
    public static final int MODE_LIVING_ACTIVITY = 2;

    public EditFragment(Context context) {
        super(context);
        init(context);
    }

    public EditFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Falls back to an empty string when there is no context, so callers such as the empty-send
     * toast never receive null.
     */
    final String getStringFromId(int res_id) {
        Context context = getContext();
        if (context != null)
            return context.getResources().getString(res_id);
        else
            return "";
    }

    public void init(Context context) {
        // Inflates the layout into this view and then, outside the layout editor, wires the
        // children. Some listeners set here reference views that are looked up later, so the order
        // of lookups matters.
        inflate(context, R.layout.hj_ui_live_interact_emojiedit_fragment, this);
        if (!isInEditMode()) {
            m_view_blank = findViewById(R.id.blank);
            m_btn_text_ctrl = (Button) findViewById(R.id.btn_text_ctrl);
            m_btn_text_ctrl.setOnClickListener(this);
            // The fly button starts hidden; setFlyButtonByAmount can reveal it later.
            setFlyButtonVisibility(GONE);
            m_view_blank.setOnClickListener(this);
            m_btn_emoji = (Button) findViewById(R.id.btn_face);
            m_btn_emoji.setOnClickListener(this);

            m_edit = (EmojiconEditText) findViewById(R.id.edit);
            mDetailLayout = (RelativeLayout) findViewById(R.id.detail_layout);
            mDetailInput = (TextView) findViewById(R.id.detail_edit_input);
            mDetailInput.setOnClickListener(this);
            mDetailPraise = (TextView) findViewById(R.id.detail_edit_praise);
            mDetailShare = (TextView) findViewById(R.id.detail_edit_share);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Emoji are drawn at 24 dp converted to pixels, e.g. 24 * 3.0 density = 72 px.
            m_edit.setEmojiconSize((int) (24 * dm.density));
            m_edit.setOnFocusChangeListener(new OnFocusChangeListener() {
                public void onFocusChange(View arg0, boolean arg1) {
                    // Gaining focus reveals the tool bar. m_rl_bar is looked up further down,
                    // hence the null check.
                    if (arg1) {
                        if (m_rl_bar != null) {
                            m_rl_bar.setVisibility(VISIBLE);
                        }
                    }
                }
            });
            m_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each edit re-applies the current cooling state to the send button. It then
                    // restores any custom caption from setSendButtonText, because the cooling
                    // update overwrites the button text.
                    updateSendCoolingStatus(coolingTime);
                    if (m_str_btn_text.length() != 0) {
                        setSendButtonText(m_str_btn_text);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            m_edit.setOnClickListener(this);
            // During construction m_str_edit_text still holds its empty initial value, so this
            // branch only runs if init is called again after text was cached.
            if (!TextUtils.isEmpty(m_str_edit_text)) {
                m_edit.setText(m_str_edit_text);
            }
            m_edit.setOnEditorActionListener(new OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {

                    } else {
                        return false;
                    }
                    return true;
                }
            });
            m_rl_bar = (RelativeLayout) findViewById(R.id.tool_layout);
            m_rl_bar.setOnClickListener(this);
            m_emoji_panel = (FaceView) findViewById(R.id.emoji_viewpager);
            // showEditBar(false) clears m_b_showEditBar and forceShow. The translateOut call below
            // then hides the bar, so the view starts collapsed.
            showEditBar(false);
            m_btn_send = (Button) findViewById(R.id.btn_send);
            m_btn_send.setOnClickListener(this);
            m_view_disable = findViewById(R.id.view_disable);
            height = getResources().getDimensionPixelSize(R.dimen.hj_ui_edit_input_height);
            translateOut(true, 0);
        }
    }

    private WeakHandler sendCoolingHandler = new WeakHandler(this);
    private boolean sendCooling = false;
    private boolean sendCoolingPause = false;
    private int coolingTime;
    private int mode = MODE_WATCH_ACTIVITY;

    /**
     * Drives the once-per-second countdown: each message shows its seconds on the send button,
     * then schedules the next one with one second less. Starting from 3, it shows 3, stores 2 and
     * posts 2 after 1000 ms, then does the same for 2 and 1. At 0 it enables sending, clears
     * sendCooling and posts nothing more.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_SEND_COOL_COUNT:
                // The local coolingTime shadows the field. The field is updated only when the next
                // tick is queued, so it holds the value about to be shown.
                int coolingTime = (int) msg.obj;
                updateSendCoolingStatus(coolingTime);
                if (coolingTime > 0) {
                    --coolingTime;
                    this.coolingTime = coolingTime;
                    sendCoolingHandler.sendMessageDelayed(sendCoolingHandler.obtainMessage(MSG_START_SEND_COOL_COUNT, coolingTime), 1000);
                } else {
                    sendCooling = false;
                }
                break;
        }
    }

    public boolean isShowFacePanel() {
        return m_b_show_face_panel;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_face) {
            // Closing the panel from the emoji button hands the keyboard back to the field;
            // opening it hides the keyboard inside showFacePanel.
            if (m_b_show_face_panel) {
                showFacePanel(false);
                showSystemInputMethod(true);
            } else {
                showFacePanel(true);
            }
        } else if (view.getId() == R.id.edit) {
            if (m_b_show_face_panel) {
                showFacePanel(false);
            }
        } else if (view.getId() == R.id.blank) {
            //点空白区域隐藏面板
            if (m_b_show_face_panel) {
                showFacePanel(false);
            } else {
                showSystemInputMethod(false);
            }
            // After closing whichever input was open, the blank tap collapses the bar, sends
            // ABOUT_TO_HIDE_FRAG and, in detail mode, brings back the detail layout.
            m_view_blank.setVisibility(View.GONE);
            showEditBar(false);
            if (m_handler != null) {
                m_handler.sendEmptyMessage(ABOUT_TO_HIDE_FRAG);
            }
            showDetailLayout();
        } else if (view.getId() == R.id.btn_send) {
            String text = m_edit.getText().toString();
            // Blank or whitespace-only text only shows the hint toast; nothing is sent and the
            // field keeps its text.
            if (text == null || text.trim().length() == 0) {
                ToastUtils.showShort(getContext(), getStringFromId(R.string.hj_ui_chat_reply_hint));
                return;
            }
            // The field is cleared before the login check, so from here on the text exists only
            // inside the message.
            m_edit.setText("");
            if (m_b_text_ctrl) {
                // In fly mode this restores the plain 20-character limit, which
                // setAtUserEditTextText may have raised by the length of an inserted name.
                setInputLength(TEXT_FLY_MAX);
            }
            Message message = new Message();
            message.what = SEND_REPLY_CODE;
            message.arg1 = TEXT_NORMAL;
            if (m_b_text_ctrl) {
                // The button disabled here comes back on at the next text change when no countdown
                // is running or cooling is paused, because the text watcher calls
                // updateSendCoolingStatus.
                if (isModeWatchActivity()) {
                    controlSendEnable(false);
                }
                // Fly sends are recorded with the ids passed to setInfo.
                EventAgentWrapper.onRecordFeipingSend(getContext(), liveID, uid, viewerID);
                message.arg1 = TEXT_FLY;
                if (text.length() > TEXT_ALL_FLY_MAX) {
                    text = text.substring(0, TEXT_FLY_MAX);
                }
            }
            message.obj = text;

            if (m_handler != null) {
                try {
                    // getContext() is cast to Activity, so this view must live in an Activity
                    // context. The message goes out only when the login result code is 0. Any
                    // other code drops it, and an HjSdkException is only printed.
                    HJSDK.Login.checkLogin((Activity) getContext(), new LoginListener() {
                        @Override
                        public void onLoginResult(int code) {
                            if (code == 0) {
                                m_handler.sendMessage(message);
                            }
                        }
                    });
                } catch (HjSdkException e) {
                    e.printStackTrace();
                }
            }
        } else if (view.getId() == R.id.btn_text_ctrl) {
            // Turning fly mode off pauses the cooling display, enables sending, widens the limit
            // to 140 and clears the hint. Turning it on resumes the countdown display, drops the
            // limit to 20 and shows the fly price with the theme's currency name as the hint.
            if (m_b_text_ctrl) {
                pauseSendCooling(true);
                m_btn_text_ctrl.setBackgroundResource(R.drawable.hj_ui_danmuctrl_pressed);
                InputFilter[] spinnerFilters = new InputFilter[]{new InputFilter.LengthFilter(TEXT_NORMAL_MAX)};
                m_edit.setFilters(spinnerFilters);
                m_edit.setHint("");
            } else {
                pauseSendCooling(false);
                m_btn_text_ctrl.setBackgroundResource(R.drawable.hj_ui_danmuctrl_normal);
                InputFilter[] spinnerFilters = new InputFilter[]{new InputFilter.LengthFilter(TEXT_FLY_MAX)};
                m_edit.setFilters(spinnerFilters);
                m_edit.setHint("" + flyAmount + ThemeManager.getInstance().getCurrencyName() + "");
            }
            // The flag is flipped after the branches, so inside them m_b_text_ctrl still holds the
            // old mode.
            m_b_text_ctrl = !m_b_text_ctrl;
        } else if (view.getId() == R.id.detail_edit_input) {
            // A tap while the detail layout is hidden only restores it. A tap while it is visible
            // opens the edit bar with forceShow set and raises the keyboard.
            if (mDetailLayout.getVisibility() == GONE) {
                mDetailLayout.setVisibility(VISIBLE);
            } else {
                EventAgentWrapper.onEvent(getContext(), "detail_bottom_comment_event");
                showEditBar(true, 0, 0);
                showSystemInputMethodImmediately();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (isInEditMode()) {
            super.onSizeChanged(w, h, oldw, oldh);
            return;
        }
        // This branch handles growth of more than 100 px and compares the new height with the
        // screen height. With a 1920 px screen, a new height of 1200 leaves 720, which is above
        // 250, and keeps the blank area. A new height of 1800 leaves 120 and collapses the bar
        // unless the face panel is open. Shrinking, or growth of 100 px or less, falls to the else
        // branch.
        if (h > oldh + 100) {
            int diff = getResources().getDisplayMetrics().heightPixels - h;
            if (diff > 250) {
                //键盘真正弹出来
                m_view_blank.setVisibility(View.VISIBLE);
            } else {
                //键盘即将收起
                if (!m_b_show_face_panel) {
                    m_view_blank.setVisibility(View.GONE);
                    showEditBar(false);
                    if (m_handler != null) {
                        m_handler.sendEmptyMessage(ABOUT_TO_HIDE_FRAG);
                        // Unlike the blank-area tap, showDetailLayout runs here only when a
                        // handler is set.
                        showDetailLayout();
                    }
                } else {
                    //键盘隐藏了，但是理应该有表情面板，则应该有blank
                    m_view_blank.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (m_handler != null) {
                if (m_b_showEditBar) {
                    m_handler.sendEmptyMessage(ABOUT_TO_SHOW_FRAG);
                }
            }
            m_view_blank.setVisibility(View.VISIBLE);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The panel's send listener is registered again on every call, open or close.
     */
    public void showFacePanel(boolean show) {
        iniEmojiconPanelData();
        if (show) {
            m_b_show_face_panel = true;
            m_handler.sendEmptyMessage(CLICK_FACE_SHOW);
            showSystemInputMethod(false);
            // The keyboard is hidden now and hidden again 100 ms later through m_handler.
            m_handler.postDelayed(new Runnable() {
                public void run() {
                    showSystemInputMethod(false);
                }
            }, 100);
            m_btn_emoji.setBackgroundResource(R.drawable.hj_ui_reply_emoticon_pressed);

            m_view_blank.setVisibility(View.VISIBLE);
        } else {
            // Closing resets the sibling's bottom margin to 0, hides the emoji panel and re-pins
            // the bar to the parent's bottom at full width and `height` pixels.
            if (m_rl_sibling != null) {
                RelativeLayout.LayoutParams params_light_list = (RelativeLayout.LayoutParams) m_rl_sibling.getLayoutParams();
                params_light_list.bottomMargin = 0;
                m_rl_sibling.setLayoutParams(params_light_list);
            }
            m_b_show_face_panel = false;
            m_handler.sendEmptyMessage(CLICK_FACE_HIDE);
            RelativeLayout.LayoutParams paramsedit = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            m_emoji_panel.setVisibility(View.GONE);
            paramsedit.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            m_rl_bar.setLayoutParams(paramsedit);

            m_btn_emoji.setBackgroundResource(R.drawable.hj_ui_btn_reply_new_edit_face_selector);
        }
    }

    public void setRLSibling(RelativeLayout panel) {
        m_rl_sibling = panel;
    }

    public int getEditHeight() {
        return height;
    }

    public void setEditTextHintText(String text) {
        // Empty text is ignored and the current hint stays.
        if (!TextUtils.isEmpty(text)) {
            m_str_hint_text = text;
            if (m_edit != null) {
                m_edit.setHint(m_str_hint_text);
            }
        }
    }

    public void setAtUserEditTextText(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Names longer than 16 characters are cut to 16 and followed by "... ", so a
            // 20-character name becomes 16 + 4 = 20 characters. The result replaces the field's
            // content with the cursor at the end. In fly mode the limit becomes 20 plus that
            // length, so the name does not count against the message. Focus is requested first
            // because showSystemInputMethod(true) acts only on a focused field.
            if (text.length() > 16) {
                m_str_edit_text = text.substring(0, 16) + "... ";
            } else {
                m_str_edit_text = text;
            }
            m_edit.setText(m_str_edit_text);
            m_edit.setSelection(m_edit.length());
            if (m_b_text_ctrl) {
                setInputLength(TEXT_FLY_MAX + m_edit.length());
            }
            if (!m_edit.hasFocus()) {
                m_edit.requestFocus();
            }
            showSystemInputMethod(true);
        }
    }

    public void setEditTextText(String text) {
        if (!TextUtils.isEmpty(text)) {
            m_str_edit_text = text;
            if (m_edit != null) {
                m_edit.setText(m_str_edit_text);
                m_edit.setSelection(m_edit.length());
                if (!m_edit.hasFocus()) {
                    m_edit.requestFocus();
                }
                showSystemInputMethod(true);
            }
        }
    }

    /**
     * Empty captions are ignored. A stored caption is re-applied by the text watcher after every
     * edit.
     */
    public void setSendButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            m_str_btn_text = text;
            if (m_btn_send != null) {
                m_btn_send.setText(m_str_btn_text);
            }
        }
    }

    @Override
    public void onClickItem(View view, EmojiItem emoji) {
        // The delete sentinel is matched case-insensitively, and backspace runs only when the
        // field has text.
        if (emoji.getText().equalsIgnoreCase(EmojiSubFragment.g_str_delete)) {
            // delete on emoji
            if (m_edit.getText().length() > 0) {
                EmojiParentFragment.backspace(m_edit);
            }
            return;
        } else {
            // add emoji now
            EmojiParentFragment.input(m_edit, emoji);
        }
    }

    public static WordEmojiSubFragment.FaceIDString newFaceIDString(String text, int face_id) {
        WordEmojiSubFragment.FaceIDString iid21 = new WordEmojiSubFragment.FaceIDString();
        iid21.str_text = text;
        iid21.n_face_id = face_id;
        return iid21;
    }

    @Override
    public void onClickItem(View view, WordEmojiSubFragment.FaceIDString iid) {
        if (m_edit != null && iid != null) {
            // The selection ends can come in either order; min/max turns a backward selection 8..3
            // into the range 3..8, which the word replaces. A negative start means there is no
            // cursor, and the word is appended instead.
            int start = m_edit.getSelectionStart();
            int end = m_edit.getSelectionEnd();
            if (start < 0) {
                m_edit.append(iid.str_text);
            } else {
                m_edit.getText().replace(Math.min(start, end), Math.max(start, end), iid.str_text, 0, iid.str_text.length());
            }
        }
    }

    public void setInputLength(int length) {
        if (m_edit != null) {
            // Replaces every filter on the field with this single length filter.
            InputFilter[] spinnerFilters = new InputFilter[]{new InputFilter.LengthFilter(length)};
            m_edit.setFilters(spinnerFilters);
        }
    }

    /**
     * With true, the keyboard is toggled only when the field has focus. toggleSoftInput flips the
     * keyboard's current state rather than forcing it open. With false, the keyboard is hidden for
     * the field's window.
     */
    public void showSystemInputMethod(boolean b) {
        if (b) {
            InputMethodManager inputManager = (InputMethodManager) m_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (m_edit.isFocused()) {
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                m_edit.invalidate();
            }
        } else {
            InputMethodManager imm2 = (InputMethodManager) m_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm2.hideSoftInputFromWindow(m_edit.getWindowToken(), 0);
        }
    }

    public void showSystemInputMethodImmediately() {
        // Toggles the keyboard without checking focus, then focuses the field.
        InputMethodManager imm = (InputMethodManager) m_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        m_edit.requestFocus();
    }

    public void translateOut(boolean force, int duration) {
        if (!m_b_showEditBar && m_rl_bar != null) {
            // INVISIBLE keeps the bar's space in the layout, unlike GONE.
            m_rl_bar.setVisibility(View.INVISIBLE);
        }
    }

    public void translateOutSmooth(int translation, int duration) {
        // With forceShow set, the requested offset is ignored and the view slides to 0.
        if (forceShow) {
            animate().translationY(0);
            animate().setDuration(duration);
            animate().setListener(animatorListener);
            animate().start();
        } else {
            // The offset is clamped to 0..height: with a height of 120, an offset of 200 becomes
            // 120 and -5 becomes 0.
            if (translation > height) {
                translation = height;
            }
            if (translation < 0) {
                translation = 0;
            }
            animate().translationY(translation);
            animate().setDuration(duration);
            animate().setListener(animatorListener);
            animate().start();
        }
    }

    public void showEditBar(boolean anim, int translation, int duration) {
        // Always marks the bar as shown and makes it visible. Passing true also sets forceShow and
        // hides the detail layout, so the slide ends fully in place.
        if (anim) {
            forceShow = anim;
            if (mDetailLayout != null) {
                mDetailLayout.setVisibility(GONE);
            }
        }
        m_b_showEditBar = true;
        translateOutSmooth(translation, duration);
        m_rl_bar.setVisibility(VISIBLE);
    }

    public void showEditBar(boolean anim) {
        // true shows the bar without animation. false marks it hidden, hides it through
        // translateOut and clears forceShow.
        if (anim) {
            m_b_showEditBar = true;
            translateOut(false, 0);
            m_rl_bar.setVisibility(VISIBLE);
        } else {
            m_b_showEditBar = false;
            translateOut(true, 50);
            forceShow = false;
        }
    }

    public void setScrollController(ScrollController csc) {
        if (m_emoji_panel != null) {
            m_emoji_panel.setScrollController(csc);
        }
    }

    public void hideAllPanel() {
        if (null != m_view_blank) {
            // Acts only while the blank area is on screen, by replaying a tap on it.
            if (m_view_blank.isShown()) {
                onClick(m_view_blank);
            }
        }
    }

    public void setRootBackground(int resid) {
        m_rl_bar.setBackgroundResource(resid);
    }

    public void setDetialMode() {
        // Nothing in this class turns detail mode off. Once it is set, each blank tap and each
        // height-based collapse shows the detail layout again.
        isDetailMode = true;
        if (mDetailLayout != null) {
            mDetailLayout.setVisibility(VISIBLE);
            m_edit.setBackgroundResource(R.drawable.hj_ui_detail_edit_normal_bg);
            mDetailLayout.setBackgroundResource(R.color.hj_ui_layer_color_10);
            m_rl_bar.setBackgroundResource(R.color.hj_ui_layer_color_10);
        }
    }

    public void showDetailLayout() {
        if (isDetailMode) {
            mDetailLayout.setVisibility(VISIBLE);
        }
    }

    public void controlSendEnable(boolean enable) {
        // Does nothing in living mode.
        if (!isModeLivingActivity()) {
            m_btn_send.setEnabled(enable);
        }
    }

    private void setInputEnable(boolean enable) {
        if (this.m_edit != null) {
            m_edit.setEnabled(enable);
        }
        if (this.m_btn_send != null) {
            m_btn_send.setEnabled(enable);
        }
        if (this.m_btn_emoji != null) {
            m_btn_emoji.setEnabled(enable);
        }
    }

    private void setFlyButtonVisibility(int visibility) {
        if (this.m_btn_text_ctrl != null) {
            // Without the danmu UI flag the button stays GONE, whatever visibility is requested.
            boolean enable = SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_DANMU_BTN);
            if (!enable) {
                this.m_btn_text_ctrl.setVisibility(View.GONE);
            } else {
                this.m_btn_text_ctrl.setVisibility(visibility);
            }
        }
    }

    /**
     * With no countdown running (sendCooling false and coolingTime 0), the button is simply
     * enabled. During a countdown, pausing enables it and resuming disables it again. Ticks keep
     * arriving while paused, because handleMessage does not check the flag, so resuming shows the
     * time left at that moment.
     */
    private void pauseSendCooling(boolean pause) {
        this.sendCoolingPause = pause;
        if (!sendCooling && coolingTime == 0) {
            m_btn_send.setText("");
            m_btn_send.setEnabled(true);
        } else {
            if (pause) {
                m_btn_send.setText("");
                m_btn_send.setEnabled(true);
            } else {
                m_btn_send.setText(String.format(Locale.getDefault(), "", coolingTime));
                m_btn_send.setEnabled(false);
            }
        }
    }

    public void startSendCooling(int seconds, String error) {
        // Ignored in living mode. Zero enables sending at once, and a negative value is clamped to
        // 0 and also just enables. A positive value is stored, its first tick is queued on
        // sendCoolingHandler, and sendCooling is set.
        if (!isModeLivingActivity()) {
            if (seconds == 0) {
                controlSendEnable(true);
                return;
            } else if (seconds < 0) {
                seconds = 0;
            }
            coolingTime = seconds;
            if (seconds > 0) {
                sendCoolingHandler.obtainMessage(MSG_START_SEND_COOL_COUNT, seconds).sendToTarget();
                sendCooling = true;
            } else {
                controlSendEnable(true);
            }
        }
    }

    private void updateSendCoolingStatus(int sec) {
        // While cooling is paused nothing changes. Otherwise 0 enables the button and any other
        // value disables it.
        if (!sendCoolingPause) {
            if (sec == 0) {
                m_btn_send.setText("");
                m_btn_send.setEnabled(true);
            } else {
                m_btn_send.setText(String.format(Locale.getDefault(), "", sec));
                m_btn_send.setEnabled(false);
            }
        }
    }

    public void setEnableEditInputBar(boolean enable) {
        if (m_view_disable != null) {
            // Disabling shows view_disable; enabling hides it.
            if (enable) {
                m_view_disable.setVisibility(GONE);
            } else {
                m_view_disable.setVisibility(VISIBLE);
            }
        }
    }

    public void setInfo(String liveID, String authorId, String viewerID) {
        this.liveID = liveID;
        // The author id is stored as uid and sent with fly-send events.
        this.uid = authorId;
        this.viewerID = viewerID;
    }

    public void setModeLivingActivity() {
        mode = MODE_LIVING_ACTIVITY;
    }

    public boolean isModeLivingActivity() {
        return mode == MODE_LIVING_ACTIVITY;
    }

    public boolean isModeWatchActivity() {
        return mode == MODE_WATCH_ACTIVITY;
    }

    public void setReplyParas(Handler handler, String at) {
        // A null handler keeps the current one. The at text goes through setEditTextText, which
        // ignores empty text.
        if (handler != null) {
            m_handler = handler;
        }
        setEditTextText(at);
    }

    public void forceHideBlank() {
        // Runs the blank-area tap after 500 ms, even when the blank area is not showing, unlike
        // hideAllPanel.
        m_handler.postDelayed(new Runnable() {
            public void run() {
                onClick(m_view_blank);
            }
        }, 500);
    }

    public void setFlyButtonByAmount(int amount) {
        flyAmount = amount;
        LogUtils.d(TAG, "setFlyButtonByAmount:amount:", amount, "showGiftView:", SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_GIFT_VIEW));
        // The fly button appears only with a positive amount, the gift-view flag and, inside
        // setFlyButtonVisibility, the danmu flag.
        boolean isVisible = amount > 0 && SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_GIFT_VIEW);
        if (isVisible) {
            setFlyButtonVisibility(View.VISIBLE);
        } else {
            setFlyButtonVisibility(View.GONE);
        }
    }

    private void iniEmojiconPanelData() {
        EmojiItem[] zero_emojis_item = new EmojiItem[2];
        zero_emojis_item[0] = EmojiItem.of("");
        zero_emojis_item[1] = EmojiItem.ofText(EmojiSubFragment.g_str_delete);

        ArrayList<EmojiItem[]> list = new ArrayList<EmojiItem[]>();
        list.add(zero_emojis_item);

        // Gif sends are ignored, and added faces are appended as spannables at the end of the
        // text.
        m_emoji_panel.setEmojiOnSendListener(new EmojiOnSendListener() {

            @Override
            public void sendGif(FaceItem face) {
            }

            @Override
            public void deleteEmoji(FaceItem face) {
                // A whole bracketed code is removed only when the cursor sits at the very end
                // right after "]", because substring(start - 1) runs to the end of the text. For
                // "hi[smile]" with the cursor at 9, it sees "]", finds "[" at 2 and deletes 2..9,
                // leaving "hi". Anywhere else one character is removed, and nothing at position 0.
                int start = m_edit.getSelectionStart();
                String text = m_edit.getText().toString();
                if (start > 0) {
                    if ("]".equals(text.substring(start - 1))) {
                        int index = text.lastIndexOf("[");
                        // a "]" without any "[" before it is deleted as a single character
                        if (index >= 0) {
                            m_edit.getText().delete(index, start);
                        } else {
                            m_edit.getText().delete(start - 1, start);
                        }
                    } else {
                        m_edit.getText().delete(start - 1, start);
                    }
                }
            }

            @Override
            public void addEmoji(FaceItem face) {
                // The spannable is built by FaceManager from the face's key and value.
                SpannableString sb = FaceManager.getInstance().getSpannable(face.key, face.value);
                m_edit.append(sb);
            }
        });

    }

    public void setModeWatchActivity() {
        mode = MODE_WATCH_ACTIVITY;
    }
}
