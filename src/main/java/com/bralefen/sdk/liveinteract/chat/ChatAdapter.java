/*
 * Feeds a ListView of live-room chat messages by turning each ChatBean into one of nine row
 * layouts. getItemViewType maps the bean's numeric type code to a layout kind. getView inflates or
 * recycles that layout through a ViewHolder, then switches on the raw code again to fill it with
 * colored text from buildSpannable and a level badge from applyLevel. Clicks reach the ChatManager
 * listener through CommentClickListener, which reads back the ChatBean that ViewHolder.bind stored
 * as each clickable view's tag. The list is held by reference, so callers change it and then call
 * refresh; the text buffer and span color array are scratch state shared by every row.
 */
package com.bralefen.sdk.liveinteract.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;

import java.util.List;

public class ChatAdapter extends BaseAdapter {
    /**
     * Passed where a row should get no spans at all, so every part keeps the text view's own
     * color.
     */
    private static final int[] emptyColors = new int[]{};
    /**
     * Layout kinds returned by getItemViewType; they run from 0 to 8 and must stay below
     * getViewTypeCount, which ListView uses to size its recycler.
     */
    private final int TYPE_BLANK = 0;
    private final int TYPE_COMMENT = 1;
    private final int TYPE_FOCUS = 2;
    private final int TYPE_PEOPLE_UP = 3;
    private final int TYPE_NOTICE = 4;
    private final int TYPE_GIFT = 5;
    private final int TYPE_REDPACKET = 6;
    private final int TYPE_JOIN = 7;
    private final int TYPE_LIGHT = 8;

    LayoutInflater inflater;
    Context context;
    /**
     * The current user's name and id are read once in the constructor, so a later change of
     * account or name is not seen by this adapter.
     */
    String selfName;
    String selfId;
    /**
     * Scratch buffer reused by buildSpannable on every call; its text is copied into a new
     * SpannableStringBuilder before the call returns, so each row's result is independent.
     */
    StringBuffer textBuffer;
    /**
     * Three per-part color resources reused by buildCommentText: name part, body, and the body of
     * a reply.
     */
    int[] spanColors;
    /**
     * Read from resources in the constructor and used as both width and height of blank rows.
     */
    int itemHeight;
    /**
     * The room owner, compared against the users in follow, repeat, welcome and gift rows; while
     * it is null those rows either fall back to the plain form or get no text.
     */
    AuthorBean author;
    /**
     * Read directly by CommentClickListener at click time; while it is null, clicks are dropped.
     */
    ChatManager.OnItemClickListener listener;

    public void setListener(ChatManager.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Held by reference; a null list counts as empty in getCount only, while getItem and getView
     * index it directly.
     */
    private List<ChatBean> chats;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener actionClickListener;
    /**
     * Used as the view-type count: one more than the largest layout kind, TYPE_LIGHT.
     */
    private final int TYPE_SYSTEM = 9;
    private String ownerPrefix = "";
    private String levelPrefix = "";
    /**
     * Per-message-kind color resource arrays handed to buildSpannable; each starts empty, so until
     * filled every part keeps the view's own color.
     */
    private int[] repeatColors = new int[]{};
    private int[] followColors = new int[]{};
    private int[] giftColors = new int[]{};
    private int[] commentColors = new int[]{};
    private int[] privilegeColors = new int[]{};
    private int[] welcomeColors = new int[]{};
    private int[] lightColors = new int[]{};
    private int[] systemColors = new int[]{};
    private String namePrefix = "";
    private String nameSuffix = "";
    /**
     * When false, applyLevel hides the level badge instead of setting it.
     */
    private boolean showLevel = true;

    public ChatAdapter(Context context, List<ChatBean> chats) {
        textBuffer = new StringBuffer();
        spanColors = new int[3];
        // Row clicks go through a CommentClickListener that looks up listener at click time, so
        // setListener may be called after construction.
        itemClickListener = new CommentClickListener(this);
        actionClickListener = new CommentClickListener(this);
        this.context = context;
        this.chats = chats;
        inflater = LayoutInflater.from(context);
        selfName = UserUtils.getUserVerifiedName();
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.hj_ui_comment_list_item_height);
        selfId = UserUtils.getUserId();
    }

    /**
     * Builds a comment row as a name part followed by a body, stripping a leading self name from
     * replies. The name part is translucent white; the body is yellow when the author's uid equals
     * the current user's id and white otherwise. For a reply an extra middle part is inserted, so
     * the body falls on index 2 and is white. Example: selfName "Bo", incoming text "Bohi" from
     * someone else → reply detected, body "hi", parts [name, middle, "hi"].
     */
    private SpannableStringBuilder buildCommentText(ChatBean bean) {
        boolean isSelf = false;
        String text = bean.text;
        boolean containsReplayName = startsWithSelfName(bean.text, bean.isSender);
        if (containsReplayName) {
            text = stripSelfName(bean.text);
        }
        // A null body from stripSelfName, or a null original text, becomes empty so the
        // concatenation never adds the word null.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        // Same guard for a missing verified name.
        String name = bean.anchorBean.getVerifiedName();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        StringBuffer result = new StringBuffer();
        result.append("").append(" ");
        if (containsReplayName) {
            result.append("");
        }
        result.append("");
        if (TextUtils.equals(bean.anchorBean.getUid(), UserUtils.getUserId())) {
            isSelf = true;
        }
        spanColors[0] = R.color.hj_ui_alpha80_white;
        if (isSelf) {
            spanColors[1] = R.color.hj_ui_chat_yellow;
        } else {
            spanColors[1] = android.R.color.white;
        }
        // spanColors[2] is set only for replies; otherwise it keeps an earlier value, which is not
        // read because only two parts are passed then.
        if (containsReplayName) {
            spanColors[2] = android.R.color.white;
        }
        if (containsReplayName) {
            return buildSpannable(context, true, result.toString(), spanColors, namePrefix + name + nameSuffix, "", text);
        } else {
            return buildSpannable(context, true, result.toString(), spanColors, namePrefix + name + nameSuffix, text);
        }
    }

    // Removes the current user's name from the start of a reply; returns null if nothing else remains.
    private String stripSelfName(String content) {
        if (!TextUtils.isEmpty(content)) {
            String replayName = "" + selfName;
            if (content.indexOf(replayName) == 0) {
                // An exact match leaves nothing after the name, so null is returned;
                // buildCommentText then turns it into an empty body.
                if (content.length() == replayName.length()) {
                    content = null;
                } else {
                    content = content.substring(replayName.length(), content.length());
                }
            }
        }
        return content;
    }

    /**
     * Every call site passes isOfficial() as setLevelBg.
     */
    private void applyLevel(UserLevelView levelView, int level, boolean setLevelBg) {
        if (showLevel) {
            levelView.setLevel(level, setLevelBg);
        } else {
            levelView.setVisibility(View.GONE);
        }
    }

    /**
     * True only for messages from others whose text begins with the current user's name; messages
     * sent by this client are never treated as replies.
     */
    private boolean startsWithSelfName(String content, boolean isSender) {
        boolean containsReplayName = false;
        if (!TextUtils.isEmpty(content) && !isSender) {
            String replayName = "" + selfName;
            if (content.indexOf(replayName) == 0) {
                containsReplayName = true;
            }
        }
        return containsReplayName;
    }

    // Joins the values and colors each one with the color resource at the same index; a value with no
    // color at its index keeps the text view's own color.
    public SpannableStringBuilder buildSpannable(Context context, boolean isChat, String keyColor, int[] valueColors, String... values) {
        int count = values.length;
        // Clears the shared buffer first; without this, the previous call's text would be prefixed
        // to the result.
        textBuffer.delete(0, textBuffer.length());
        for (int i = 0; i < count; i++) {
            textBuffer.append(values[i]);
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(textBuffer.toString());
        // Example: values ("Ann", ": hi") with one color → text "Ann: hi", span over 0–3 in that
        // color, 3–7 uncolored. With an inclusive end, text inserted at a part's end takes that
        // part's color.
        int start = 0;
        for (int i = 0; i < count; i++) {
            if (i < valueColors.length) {
                sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(valueColors[i])), start, start + values[i].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            start += values[i].length();
        }
        return sb;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    @Override
    public int getCount() {
        return chats == null ? 0 : chats.size();
    }

    @Override
    public Object getItem(int position) {
        return chats.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the position, not the message, when the list
        // changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps a bean's raw type code to a layout kind. Codes 9 and 18, any code not listed,
        // positions past the end and null items all fall back to the plain comment layout.
        // Example: code 37 → TYPE_FOCUS, code 14 → TYPE_COMMENT.
        int type = TYPE_COMMENT;
        if (position < chats.size()) {
            ChatBean item = chats.get(position);
            if (item != null) {
                switch (item.type) {
                    case 0:
                        type = TYPE_BLANK;
                        break;
                    case 11:
                    case 36:
                        type = TYPE_PEOPLE_UP;
                        break;
                    case 17:
                    case 37:
                    case 42:
                    case 43:
                        type = TYPE_FOCUS;
                        break;
                    case 29:
                    case 41:
                    case 102:
                        type = TYPE_NOTICE;
                        break;
                    case 30:
                    case 46:
                        type = TYPE_GIFT;
                        break;
                    case 9:
                    case 18:
                        type = TYPE_COMMENT;
                        break;
                    case 35:
                        type = TYPE_REDPACKET;
                        break;
                    case 10:
                        type = TYPE_JOIN;
                        break;
                    case 103:
                        type = TYPE_LIGHT;
                        break;
                    default:
                        type = TYPE_COMMENT;
                        break;
                }
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Returns 9, one for each layout kind from 0 to 8; ListView needs every value from
        // getItemViewType to be below this.
        return TYPE_SYSTEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        int type = getItemViewType(position);
        // A new row is inflated for its layout kind and its ViewHolder stored as the tag; a
        // recycled row already has the same kind, since ListView recycles by view type, so its
        // holder is reused.
        if (convertView == null) {
            switch (type) {
                case TYPE_COMMENT:
                    convertView = inflater.inflate(R.layout.hj_ui_live_interact_list_item_comment, null, false);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
                case TYPE_FOCUS:
                    convertView = inflater.inflate(R.layout.hj_ui_live_interact_list_item_comment_focus, null, false);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
                case TYPE_PEOPLE_UP:
                    convertView = inflater.inflate(R.layout.hj_ui_live_interact_list_item_comment_people_up, null, false);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
                case TYPE_NOTICE:
                    convertView = inflater.inflate(R.layout.hj_ui_live_interact_list_item_comment_noticet, null, false);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
                case TYPE_GIFT:
                    convertView = inflater.inflate(R.layout.hj_ui_live_interact_list_item_comment_gift, null, false);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
                case TYPE_REDPACKET:
                    convertView = inflater.inflate(R.layout.hj_ui_live_interact_list_item_comment_redpacket, null, false);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
                case TYPE_BLANK:
                    // Blank rows are a bare square View of side itemHeight; its holder's fields
                    // stay null because the view has no children with the looked-up ids.
                    convertView = new View(context);
                    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemHeight, itemHeight);
                    convertView.setLayoutParams(layoutParams);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
                case TYPE_JOIN:
                    convertView = inflater.inflate(R.layout.hj_ui_live_interact_list_item_comment_join, null, false);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
                case TYPE_LIGHT:
                    convertView = inflater.inflate(R.layout.hj_ui_live_interact_list_item_comment_light, null, false);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The bean is read by position again; the layout kind above came from the same bean.
        ChatBean chatBean = chats.get(position);
        SpannableStringBuilder builder;
        int level;
        // Fills the row by raw code, not by layout kind, so codes that share a layout get
        // different text; codes with no case here, such as 0, get no text set.
        switch (chatBean.type) {
            case 9:
                // bind tags the views with this bean so a later click on them reports it.
                viewHolder.bind(chatBean);
                viewHolder.commentTextView.setOnClickListener(itemClickListener);
                viewHolder.commentTextView.setText(buildCommentText(chatBean));
                level = chatBean.anchorBean.level;
                applyLevel(viewHolder.levelView, level, chatBean.anchorBean.isOfficial());
                break;
            case 10:
                viewHolder.bind(chatBean);
                viewHolder.commentTextView.setOnClickListener(itemClickListener);
                // Guest users get only the suffix, and the early break skips all level handling.
                if (chatBean.anchorBean.isYouke) {
                    viewHolder.commentTextView.setText(
                            buildSpannable(context, true, ownerPrefix, commentColors, "", nameSuffix + ""));
                    break;
                }
                // Name part colored with commentColors[0] and suffix with [1]; this builder is
                // replaced when the privilege branch applies.
                builder = buildSpannable(context, true, ownerPrefix, commentColors, namePrefix + chatBean.anchorBean.getVerifiedName(), nameSuffix + "");
                // With the privilege switch on, users of level 30 and up get a tiered entry text
                // followed by their level, and no badge. Example: level 45 → the 40–79 text
                // followed by "45", with the level view hidden.
                if (PreferenceManager.getPrivilegeSwitch()) {
                    String privilegeText = "";
                    String name = chatBean.anchorBean.getVerifiedName();
                    level = chatBean.anchorBean.level;
                    if (level >= 30) {
                        if (level >= 30 && level < 40) {
                            privilegeText = PreferenceManager.getLevel30To39ComingText() + level + "";
                        } else if (level >= 40 && level < 80) {
                            privilegeText = PreferenceManager.getLevel40To79ComingText() + level + "";
                        } else if (level >= 80) {
                            privilegeText = PreferenceManager.getLevel80ToMaxComingText() + level + "";
                        }
                        builder = buildSpannable(context, true, levelPrefix, privilegeColors, privilegeText, name, "");
                        viewHolder.levelView.setVisibility(View.GONE);
                    } else {
                        applyLevel(viewHolder.levelView, chatBean.anchorBean.level, chatBean.anchorBean.isOfficial());
                        // Set visible explicitly because a recycled join row may have been hidden
                        // by the privilege branch.
                        viewHolder.levelView.setVisibility(View.VISIBLE);
                    }
                } else {
                    applyLevel(viewHolder.levelView, chatBean.anchorBean.level, chatBean.anchorBean.isOfficial());
                    viewHolder.levelView.setVisibility(View.VISIBLE);
                }
                viewHolder.commentTextView.setText(builder);
                break;
            case 11:
                viewHolder.commentTextView.setOnClickListener(null);
                // Text color is set on the view directly here, not through spans.
                viewHolder.commentTextView.setTextColor(context.getResources().getColor(R.color.hj_ui_chat_red));
                viewHolder.commentTextView.setText("" + nameSuffix + chatBean.num);
                break;
            case 14:
                viewHolder.bind(chatBean);
                viewHolder.commentTextView.setOnClickListener(itemClickListener);
                viewHolder.commentTextView.setText(buildCommentText(chatBean));
                break;
            case 17:
                viewHolder.commentTextView.setOnClickListener(null);
                // When the bean's user is the room author, the row shows the followed user's name
                // from following; otherwise it shows the bean's own user. In both branches
                // chatBean.text is overwritten, so the bean's stored text is replaced on each
                // render.
                if (chatBean.anchorBean != null && author != null && chatBean.following != null) {
                    if (chatBean.anchorBean.uid.equals(author.uid)) {
                        chatBean.text = "" + chatBean.following.getVerifiedName();
                        viewHolder.commentTextView.setText(
                                buildSpannable(context, true, "", followColors, namePrefix + "", nameSuffix + chatBean.text));
                        applyLevel(viewHolder.levelView, chatBean.anchorBean.level, chatBean.anchorBean.isOfficial());
                        break;
                    }
                }
                chatBean.text = "";
                builder = buildSpannable(context, true, "", followColors, namePrefix + chatBean.anchorBean.getVerifiedName(), nameSuffix + chatBean.text);
                viewHolder.commentTextView.setText(builder);
                applyLevel(viewHolder.levelView, chatBean.anchorBean.level, chatBean.anchorBean.isOfficial());
                break;
            case 18:
                viewHolder.commentTextView.setOnClickListener(null);
                // Text is set only once author is known.
                if (author != null && chatBean != null && chatBean.anchorBean != null) {
                    viewHolder.commentTextView.setText(
                            buildSpannable(context, true, ownerPrefix, repeatColors, namePrefix + chatBean.anchorBean.getVerifiedName(), nameSuffix + ""));
                }
                break;
            case 29:
            case 102:
                // Notice codes show the bean's text as is, in red, with no spans.
                viewHolder.commentTextView.setText(chatBean.text);
                viewHolder.commentTextView.setTextColor(context.getResources().getColor(R.color.hj_ui_chat_red));
                break;
            case 30:
                // Gift rows are filled only when author, receiver, sender and gift info are all
                // present. The receiver's name is prepended only when the gift went to someone
                // other than the room author, and the gift name is added only when relative info
                // and its property exist. The badge uses anchorBean, not sender.
                if (author != null && chatBean.receiver != null && chatBean.sender != null && chatBean.giftInfo != null) {
                    viewHolder.bind(chatBean);
                    String text = "";
                    if (!TextUtils.equals(author.uid, chatBean.receiver.uid)) {
                        text = "" + chatBean.receiver.getVerifiedName() + "  ";
                    }
                    if (chatBean.giftInfo.relativeInfo != null && chatBean.giftInfo.relativeInfo.property != null) {
                        if (chatBean.giftInfo.relativeInfo.property.isPrivilegeGift()) {
                            text = text + "" + chatBean.giftInfo.giftname;
                        } else {
                            if (TextUtils.isEmpty(chatBean.giftInfo.relativeInfo.repeatId) || chatBean.giftInfo.relativeInfo.repeatNum <= 0) {
                                text = text + "" + chatBean.giftInfo.giftname;
                            } else {
                                text = text + "" + chatBean.giftInfo.giftname;
                            }
                        }
                    }
                    if (TextUtils.equals(author.uid, chatBean.receiver.uid)) {
                    }
                    viewHolder.commentTextView.setText(buildSpannable(context, true, "", giftColors, namePrefix + chatBean.sender.getVerifiedName(), nameSuffix + text));
                    viewHolder.commentTextView.setOnClickListener(itemClickListener);
                    applyLevel(viewHolder.levelView, chatBean.anchorBean.level, chatBean.anchorBean.isOfficial());
                    break;
                }
                break;
            case 35:
                if (chatBean.sender != null && chatBean.redBean != null) {
                    viewHolder.bind(chatBean);
                    // redBean type 3 uses the gift-style strip with a level badge; every other
                    // type uses the red-packet strip with sender name and comment and hides the
                    // badge.
                    if (chatBean.redBean.type == 3) {
                        viewHolder.redBackground.setVisibility(View.GONE);
                        viewHolder.giftBackground.setVisibility(View.VISIBLE);
                        viewHolder.levelView.setVisibility(View.VISIBLE);
                        viewHolder.levelView.setLevel(chatBean.sender.level, chatBean.sender.isOfficial());
                        viewHolder.commentTextView.setText(
                                buildSpannable(context, true, "", giftColors, namePrefix + chatBean.sender.getVerifiedName(), nameSuffix + ""));
                        viewHolder.giftBackground.setOnClickListener(itemClickListener);
                    } else {
                        viewHolder.redBackground.setVisibility(View.VISIBLE);
                        viewHolder.giftBackground.setVisibility(View.GONE);
                        viewHolder.levelView.setVisibility(View.GONE);
                        viewHolder.commentView.setText(chatBean.sender.getVerifiedName());
                        viewHolder.contentView.setText(chatBean.redBean.comment);
                        viewHolder.giftBackground.setOnClickListener(itemClickListener);
                    }
                    // Both strips get the click listener because a recycled row may show either
                    // one.
                    viewHolder.redBackground.setOnClickListener(itemClickListener);
                    break;
                }
                break;
            case 36:
                viewHolder.commentTextView.setOnClickListener(null);
                // Level-up notice: suffix, name and level number as plain text in red.
                viewHolder.commentTextView.setText("" + nameSuffix + chatBean.anchorBean.getVerifiedName() + ""
                        + chatBean.anchorBean.level + "");
                viewHolder.commentTextView.setTextColor(context.getResources().getColor(R.color.hj_ui_chat_red));
                break;
            case 37:
                viewHolder.bind(chatBean);
                viewHolder.commentTextView.setOnClickListener(itemClickListener);
                level = chatBean.anchorBean.level;
                applyLevel(viewHolder.levelView, level, chatBean.anchorBean.isOfficial());
                // emptyColors leaves both parts uncolored.
                builder = buildSpannable(context, true, "", emptyColors, namePrefix + chatBean.anchorBean.getVerifiedName(), nameSuffix + "");
                viewHolder.commentTextView.setText(builder);
                break;
            case 41:
                viewHolder.commentTextView.setText(
                        buildSpannable(context, true, ownerPrefix, systemColors, chatBean.sysname, nameSuffix + chatBean.text));
                break;
            case 42:
                viewHolder.commentTextView.setOnClickListener(null);
                // Same author check as code 17, but colored with welcomeColors; both branches
                // clear chatBean.text.
                if (chatBean.anchorBean != null && author != null && chatBean.following != null) {
                    if (chatBean.anchorBean.uid.equals(author.uid)) {
                        chatBean.text = "";
                        viewHolder.commentTextView.setText(
                                buildSpannable(context, true, "", welcomeColors, namePrefix + "", nameSuffix + chatBean.text));
                        applyLevel(viewHolder.levelView, chatBean.anchorBean.level, chatBean.anchorBean.isOfficial());
                        break;
                    }
                }
                chatBean.text = "";
                builder = buildSpannable(context, true, "", welcomeColors, namePrefix + chatBean.anchorBean.getVerifiedName(), nameSuffix + chatBean.text);
                viewHolder.commentTextView.setText(builder);
                applyLevel(viewHolder.levelView, chatBean.anchorBean.level, chatBean.anchorBean.isOfficial());
                break;
            case 43:
                viewHolder.bind(chatBean);
                viewHolder.commentTextView.setOnClickListener(itemClickListener);
                level = chatBean.anchorBean.level;
                applyLevel(viewHolder.levelView, level, chatBean.anchorBean.isOfficial());
                builder = buildSpannable(context, true, "", emptyColors, namePrefix + chatBean.anchorBean.getVerifiedName(), nameSuffix + "");
                viewHolder.commentTextView.setText(builder);
                break;
            case 46:
                // Filled only when a sender is present; the name and badge both come from sender.
                if (chatBean.sender != null) {
                    viewHolder.bind(chatBean);
                    builder = buildSpannable(context, true, "", giftColors, namePrefix + chatBean.sender.getVerifiedName(), nameSuffix + "");
                    viewHolder.commentTextView.setText(builder);
                    viewHolder.commentTextView.setOnClickListener(itemClickListener);
                    applyLevel(viewHolder.levelView, chatBean.sender.level, chatBean.sender.isOfficial());
                    break;
                }
                break;
            case 103:
                // The light row is tagged but gets no click listener here.
                viewHolder.bind(chatBean);
                builder = buildSpannable(context, true, "", lightColors, namePrefix + chatBean.anchorBean.getVerifiedName(), nameSuffix + "");
                viewHolder.commentTextView.setText(builder);
                applyLevel(viewHolder.levelView, chatBean.anchorBean.level, chatBean.anchorBean.isOfficial());
                break;
        }
        return convertView;
    }

    /**
     * Caches the child views of a row; which ones exist depends on the layout, so fields absent
     * from it are null and bind checks each one.
     */
    static class ViewHolder {
        private ChatBean bean;
        public TextView commentView;
        public UserLevelView levelView;
        public CommentTextView commentTextView;
        public LinearLayout giftBackground;
        public LinearLayout redBackground;
        public TextView contentView;

        public ViewHolder(View view) {
            commentView = (TextView) view.findViewById(R.id.comment);
            levelView = (UserLevelView) view.findViewById(R.id.chat_level);
            commentTextView = (CommentTextView) view.findViewById(R.id.chat_comment);
            giftBackground = (LinearLayout) view.findViewById(R.id.gift_bg);
            redBackground = (LinearLayout) view.findViewById(R.id.red_bg);
            contentView = (TextView) view.findViewById(R.id.content);
        }

        /**
         * Tags each clickable view with the bean; CommentClickListener casts the tag back to
         * ChatBean, so nothing else may be stored in these tags.
         */
        public void bind(ChatBean bean) {
            this.bean = bean;
            if (commentView != null) {
                commentView.setTag(bean);
            }
            if (commentTextView != null) {
                commentTextView.setTag(this.bean);
            }
            if (giftBackground != null) {
                giftBackground.setTag(bean);
            }
            if (redBackground != null) {
                redBackground.setTag(bean);
            }
        }
    }
}
