/*
 * Shows one forum post with its reply list, and lets the user reply, report, delete or copy
 * content. onCreate reads the post id and flags from the launching Intent, builds the views and
 * adapter, requests the post info and registers a broadcast receiver. A reply is sent in one of
 * two modes: mode 1 carries text and an image returned from the separate reply editor through
 * onActivityResult, and mode 2 carries the inline input box text. Both modes go through sendReply.
 * The tag on inputEdit holds the comment being answered, and null means the post itself. Network
 * results come back through small callback classes that hold this activity and call its
 * package-visible methods, such as onReplySuccess, stopRefreshing and checkEmptyList.
 */
package com.belvaza.ui.activity.bbs;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.business.KeyboardSwitchHelper;
import com.belvaza.bbs.activity.BbsReplayBottomActivity;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.bbs.dialog.BbsSettingsDialog;
import com.belvaza.broadcast.PayBroadcastReceiver;
import com.belvaza.common.lib.net.UploadFile;
import com.belvaza.emoji.EmojiInputActivity;
import com.belvaza.emoji.EmojiPanelHelper;
import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.rest.entities.bbs.BbsAdapterCallback;
import com.belvaza.rest.entities.bbs.BbsInfoReqData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.rest.entities.bbs.BbsReplayListRequest;
import com.belvaza.rest.entities.bbs.BbsReplayListResult;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.rest.entities.bbs.BbsreplaySub;
import com.belvaza.rest.entities.bbs.DeleteBbsReqData;
import com.belvaza.rest.entities.bbs.ReplayBbsStringAndimageRequest;
import com.belvaza.rest.entities.bbs.ReplyBbsResult;
import com.belvaza.rest.entities.bbs.ReportBbsReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.ConfirmDialog;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class BbsNoteDetailActivity extends EmojiInputActivity implements View.OnClickListener {

    /**
     * Read in onCreate with a default of -1, so a missing extra leaves shareId at -1 for every
     * request.
     */
    public static final String EXTRA_BBS_ID = "bbsId";

    /**
     * Only the presence of this extra is checked, in onCreate, where it sets hasInput; its value
     * is never read.
     */
    public static final String EXTRA_INPUT = "input";

    /**
     * Read in onCreate into showCancelTop, which onClick passes to the settings dialog.
     */
    public static final String EXTRA_SHOW_CANCEL_TOP = "arg_show_cancel_top";

    /**
     * Read in onCreate into from, with a default of 0; the adapter and the settings dialog both
     * receive it.
     */
    public static final String EXTRA_FROM = "from";

    public static final String EXTRA_ADMIN = "admin";

    public static final String SHARE_TEXT = "我发现了一个好玩的帖子，速来围观→_→";

    public static final String SHARE_PATH = "cam25_iface/shareView.action?id=";

    /**
     * sendDeleteBroadcast sends this action with the deleted post id stored under
     * BUNDLE_KEY_DELETE_BBS_ID, so any screen that lists posts can drop it.
     */
    public static final String ACTION_UPDATE_DELETE_BBS = "ACTION_UPDATE_DELETE_BBS";

    public static final String BUNDLE_KEY_DELETE_BBS_ID = "BUNDLE_KEY_DELETE_BBS_ID";

    /**
     * 跳转到回复界面的Extra
     */
    public static final String EXTRA_DRAFT_REPLY = "draftReplay";

    /**
     * This extra and the two below go with EXTRA_DRAFT_REPLY into openReplyEditor, so the reply
     * editor can restore the draft image, the post name and the hint text.
     */
    public static final String EXTRA_IMAGE_PATH = "imagePath";

    public static final String EXTRA_NOTE_NAME = "noteName";

    public static final String EXTRA_REPLY_TIPS = "replayTips";

    /**
     * onActivityResult reacts only to results that carry this request code; results for other
     * request codes go to the superclass only.
     */
    public static final int REQUEST_REPLY_BBS = 1234;

    /**
     * The id of the post on this screen; every request this class builds (info, replies, reply
     * list, report, delete) carries it.
     */
    long shareId;

    /**
     * The paging cursor for loadReplyList. While it is 0 the list is on its first page, and
     * stopRefreshing uses that to choose between ending a refresh and ending a load-more.
     */
    long lastId = 0;

    boolean showCancelTop;

    int from;

    private FrameLayout contentLayout;

    ProgressBar progressBar;

    XListView listView;

    BbsDetailPresenter adapter;

    BbsInfoResult bbsInfo;

    /**
     * onReplySuccess falls back to this result when the adapter has no reply rows yet; it appends
     * the new reply here and hands the result to the adapter.
     */
    BbsReplayListResult replayListResult;

    /**
     * The time of the last empty-message toast, used by onSendClick to throttle that toast.
     */
    long lastSendTime = 0;

    /**
     * The report reasons loaded from resources in onCreate, shown as the items of the report
     * dialog.
     */
    String[] reportItems;

    boolean isRefreshing = false;

    private ApplicationPreference appPreference;

    boolean isAdmin;

    FrameLayout popWindowContainer;

    /** 阴影层 **/
    private FrameLayout shadowLayout;

    private ImageView popWindowImage;

    private Button sendButton;

    LinearLayout replyBottomLayout;

    LinearLayout defaultReplyLayout;

    private TextView tipsView;

    ImageButton picButton;// 图片按钮

    /** 表情工具类 **/
    private EmojiPanelHelper emojiHelper;

    /** 储存图片路径 **/
    ArrayList<String> imagePaths;

    Point lastPoint;

    LinearLayout replyLayout;

    boolean hasInput; // 启动时是否带有 input 参数

    /**
     * Registered in registerReceivers during onCreate and unregistered in onDestroy, so it lives
     * exactly as long as the activity.
     */
    private PayBroadcastReceiver broadcastReceiver;

    /**
     * The draft text and image returned by the reply editor. They are kept only to be handed back
     * on its next launch and to choose the hint text; they are never sent.
     */
    String draftText; // 草稿内容

    String draftImagePath; // 草稿图片

    /**
     * The text and image to send in mode 1, set from the editor result. In mode 2, sendReply
     * overwrites replyContent with the input box text so onReplySuccess can show the sent content.
     */
    String replyContent;

    String replyImagePath;

    String noteName;

    String replayTip;

    private String[] replyTips;

    /**
     * 回复来源 1：回复页面返回的内容 2：输入框内容
     */
    private static final int REPLY_MODE_DRAFT = 1;

    private int flag = 0;

    private boolean isFirstShow = true;

    Handler handler = new ReplyHandler(this);

    /** 帖子适配器上的各种回调 **/
    private BbsAdapterCallback adapterListener =
        new BbsDetailCallback(this, this, this);

    /** 设置入口的回调 **/
    private BbsSettingsDialog.OnSettingListener settingsListener = new SettingsCallback(this);

    private XListView.OnScrollListener scrollListener = new ListScrollListener(this);

    /**
     * The start point and time of the current touch, used by dispatchTouchEvent to detect a quick
     * horizontal swipe. A touchDownTime of 0 marks a gesture already consumed.
     */
    private PointF touchStart = new PointF();

    private long touchDownTime;

    /**
     * 重新调整顶部弹窗的位置
     */
    RelativeLayout.LayoutParams computeLayoutParams(FrameLayout layout, int[] windowPosition, Point pivotPoint) {
        // The window is shifted left by half of pivot x minus pivot y and pushed 10 px past the
        // bottom. For example, position 300 with pivot (200, 100) gives a left margin of 300 - 50
        // = 250.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layout.getLayoutParams();
        params.setMargins(windowPosition[0] - (int)((pivotPoint.x - pivotPoint.y) / 2f), 0, 0, -10);
        return params;
    }

    /**
     * 转换图片数据到BbsPhotoInfo
     */
    private List<BbsPhotoInfo> parsePhotos(BbsInfoResult info, String photosStr) {
        List<BbsPhotoInfo> photos = new ArrayList<BbsPhotoInfo>();
        // photosStr holds a JSON array of strings; each string becomes the url of one photo, and
        // all photos share the post's base path.
        JSONArray array = JSONArray.parseArray(photosStr);
        //基础路径
        String pathRoot = info.getPhotosPath();
        // When the parse gives null or an empty array the loop is skipped and an empty list is
        // returned, so callers never receive null.
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                BbsPhotoInfo photo = new BbsPhotoInfo();
                photo.setPhotosPath(pathRoot);
                photo.setUrl(array.getString(i));
                photos.add(photo);
            }
        }
        return photos;
    }

    //发送回复
    private void sendReply(int reqFlag) {
        ReplayBbsStringAndimageRequest requestData = new ReplayBbsStringAndimageRequest();
        requestData.setShareId(shareId);
        // A null tag means the reply targets the post itself and is sent with reply id 0;
        // otherwise the tag holds the BbsReplayItemInfo being answered.
        if (inputEdit.getTag() == null) {
            requestData.setReplyId(0);
        } else {
            requestData.setReplyId(((BbsReplayItemInfo)inputEdit.getTag()).getId());
        }
        // Mode 1 takes its content from the fields set by onActivityResult. Mode 2 reads the input
        // box, and no other flag value sets any content.
        if (reqFlag == REPLY_MODE_DRAFT) { // 草稿模式回复
            if (imagePaths == null) {
                imagePaths = new ArrayList<String>();
            }
            // The list is cleared first, so the request carries at most the single image returned
            // by the editor and nothing left over from the photo picker.
            imagePaths.clear();
            if (imagePaths.size() <= 0 && !TextUtils.isEmpty(replyImagePath)) {
                imagePaths.add(replyImagePath);
                requestData.setImagePath(imagePaths);
            }
            if (!TextUtils.isEmpty(replyContent)) {
                requestData.setContent(replyContent);
            }
        } else if (reqFlag == 2) {
            // Stored in the field as well as on the request, because onReplySuccess reads
            // replyContent to build the new floor item.
            replyContent = inputEdit.getText().toString();
            requestData.setContent(replyContent);
        }

        // Only paths set on the request become upload parts; each path becomes its own part under
        // the field name "photos".
        List<UploadFile> files = new ArrayList<UploadFile>();
        List<String> photoPaths = requestData.getImagePath();
        if (photoPaths != null && photoPaths.size() > 0) {
            String[] strArrs = new String[photoPaths.size()];
            for (int i = 0; i < strArrs.length; i++) {
                strArrs[i] = photoPaths.get(i);
                files.add(new UploadFile("photos", strArrs[i]));
            }
        }

        // The request goes out as JSON together with the file parts, and reqFlag goes to the
        // callback so it knows which mode produced the reply.
        new BbsRequestBusiness().upload(requestData.getRequestMethod(), requestData.toJsonString(), files,
            new ReplySendCallback(this, reqFlag));
    }

    /**
     * 加载帖子基本信息
     */
    private void loadBbsInfo(final long shareId) {
        BbsInfoReqData requestData = new BbsInfoReqData();
        requestData.setShareId(shareId);
        // shareId goes to the callback as well, so the response handler knows which post it
        // belongs to.
        new BbsRequestBusiness().request(requestData.getRequestMethod(), requestData.toJsonString(),
            new BbsInfoCallback(this, shareId));
    }

    /**
     * 发出删除广播 描述：发出动态更新广播
     */
    void sendDeleteBroadcast(BbsInfoResult r) {
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATE_DELETE_BBS);
        intent.putExtra(BUNDLE_KEY_DELETE_BBS_ID, r.getId());
        sendBroadcast(intent);
    }

    /**
     * 显示举报对话框。
     */
    void showReportDialog(final BbsInfoResult r, final BbsReplayItemInfo i) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        // The clicked reason is handled by ReportItemClickListener, which holds the post and the
        // optional comment and can pass them on to reportBbs.
        b.setItems(reportItems, new ReportItemClickListener(this, r, i));
        b.show();
    }

    void reportBbs(BbsInfoResult r, BbsReplayItemInfo i, String desc) {
        ReportBbsReqData message = new ReportBbsReqData();

        // A null comment reports the whole post with reply id 0; otherwise the comment type and
        // the comment id are sent, always under the post id.
        if (i == null) {
            message.setType(ReportBbsReqData.ReportType.bbs);
            message.setShareId(r.getId());
            message.setShareReplyId(0);
        } else {
            message.setType(ReportBbsReqData.ReportType.comment);
            message.setShareId(r.getId());
            message.setShareReplyId(i.getId());
        }
        message.setDescription(desc);

        new BbsRequestBusiness().request(message.getRequestMethod(), message.toJsonString(),
            new ReportCallback(this));
    }

    /**
     * Inserts the new reply locally instead of reloading the list. A reply to the post adds a new
     * floor built from the logged-in user's profile and the server's id, time and floor; a reply
     * to a comment adds a sub-reply under that comment. In both cases the post's reply count goes
     * up by one.
     */
    void onReplySuccess(ReplyBbsResult result) {

        LoginUserResult bean =
            BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        if (result != null) {
            // When the tag is null the reply went to the post, so a full floor item is built.
            if (inputEdit.getTag() == null) {// 回复主楼
                BbsReplayItemInfo item = new BbsReplayItemInfo();
                item.setId(result.getId());
                item.setCustomAvatar(bean.getCustomAvatar());
                item.setIcon(bean.getCustomPicPath());
                item.setUserId(bean.getId());
                item.setSex(bean.getSex());
                item.setName(bean.getNickname());
                item.setIsLike(false);
                item.setLikeCount(0);
                item.setSchoolName(bean.getCustomName_());
                // The content is the text just sent, from the reply editor or the input box.
                item.setContent(replyContent);
                item.setTime(String.valueOf(result.getTime()));
                item.setFloor(result.getFloor());
                item.setVip(bean.getVip());
                item.setPhotosPath(
                    TextUtils.isEmpty(result.getPhotosPath()) ? null : result.getPhotosPath());
                item
                    .setPhotos(TextUtils.isEmpty(result.getPhotos()) ? null : result.getPhotos());
                bbsInfo.setReply(bbsInfo.getReply() + 1);
                // If the adapter already holds reply rows the item is appended there; otherwise it
                // goes into replayListResult, and that result becomes the adapter's list.
                if (adapter.getReplyList() != null
                    && adapter.getReplyList().getRows() != null) {
                    adapter.addReply(item);
                    adapter.notifyDataSetChanged();
                } else {
                    replayListResult.getRows().add(item);
                    adapter.setReplyList(replayListResult);
                }

                new Handler().postDelayed(new ReplyPostedRunnable(this), 200);

                // The success toast is shown only when the result has no score.
                if (TextUtils.isEmpty(result.getScore())) {
                    showToastMessage("评论成功");
                }

            } else {
                // The parent comment taken from the tag is changed in place, so the adapter shows
                // the change after notifyDataSetChanged.
                BbsReplayItemInfo parent = (BbsReplayItemInfo)inputEdit.getTag();
                BbsReplaySubItemInfo item = new BbsReplaySubItemInfo();
                item.setId(result.getId());
                item.setUserId(bean.getId());
                item.setName(bean.getNickname());
                // Unlike a floor reply, a sub-reply takes its content directly from the input box,
                // since the inline box is where sub-replies are typed.
                item.setContent(inputEdit.getText().toString());
                item.setToUserId(parent.getUserId());
                item.setToName(parent.getName());
                item.setTime(String.valueOf(result.getTime()));

                // Missing containers are created before use. The rows hold at most two preview
                // sub-replies while totalCount counts them all. For example, with 2 rows and a
                // count of 5, the new item is not added to the rows and the count becomes 6.
                if (parent.getReplySub() == null) {
                    parent.setReplySub(new BbsreplaySub());
                    parent.getReplySub().setTotalCount(0);
                }
                if (parent.getReplySub().getRows() == null) {
                    parent.getReplySub().setRows(new ArrayList<BbsReplaySubItemInfo>());
                }
                if (parent.getReplySub().getRows().size() < 2) {
                    parent.getReplySub().getRows().add(item);
                }
                parent.getReplySub().setTotalCount(parent.getReplySub().getTotalCount() + 1);
                bbsInfo.setReply(bbsInfo.getReply() + 1);
                adapter.notifyDataSetChanged();

                // The updated parent is broadcast under "reply_change", the same action
                // registerReceivers listens for, so other screens showing this comment can update
                // it.
                Intent intent = new Intent();
                intent.setAction("reply_change");
                intent.putExtra("data", parent);
                sendBroadcast(intent);
                showToastMessage("回复成功");
            }
        }
    }

    @TargetApi(11)
    @SuppressWarnings("deprecation")
    void copyToClipboard(String content) {
        ClipboardManager cmb =
            (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        // This is the plain-text setText of android.content.ClipboardManager, which is deprecated,
        // hence the annotations above.
        cmb.setText(content);
        showToastMessage("内容已复制到剪贴板");
    }

    /**
     * 显示或隐藏阴影层
     */
    private void setShadowVisible(boolean visible) {
        if (visible) {
            setshadowVisiable(true);
            // Making the shadow clickable makes it consume taps, so the content underneath does
            // not react while the shadow is shown.
            shadowLayout.setVisibility(View.VISIBLE);
            shadowLayout.setClickable(true);
        } else {
            setshadowVisiable(false);
            shadowLayout.setVisibility(View.GONE);
            shadowLayout.setClickable(false);
        }
    }

    /**
     * 获取评论列表
     */
    final void loadReplyList(final long shareId) {
        System.out.println("-----获取评论列表--------" + lastId + "-------------");
        BbsReplayListRequest request = new BbsReplayListRequest();
        request.setShareId(shareId);
        // Each page asks for 10 replies after lastId, in the sort order currently chosen in the
        // adapter, so the adapter must already exist.
        request.setPageSize(10);
        request.setSort(adapter.getSort());
        request.setLastId(lastId);
        new BbsRequestBusiness().request(request.getRequestMethod(), request.toJsonString(),
            new ReplyListCallback(this));
    }

    final void showDeleteConfirm(final BbsInfoResult r, final BbsReplayItemInfo item) {
        String message;
        if (item == null) { // 删除帖子
            message = "你确定要删除此条帖子吗？";
        } else {
            message = "你确定要删除此条评论吗？";
        }

        // Cancel and confirm are handled by listener classes. The confirm listener holds the post
        // and the optional comment, so one dialog serves both kinds of delete.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelable(true);
        dialog.setMessageVisible(true);
        dialog.setMessage(message);
        dialog.setCancelVisible(true);
        dialog.setNegativeButton("取消", new DeleteCancelListener(this, dialog));
        dialog.setPositiveButton("删除", new DeleteConfirmListener(this, dialog, r, item));
        dialog.show();
    }

    // 删除帖子或评论
    final void sendDelete(final BbsInfoResult r, final BbsReplayItemInfo item) {
        DeleteBbsReqData message = new DeleteBbsReqData();
        // As with reportBbs, a null item deletes the whole post with id 0; otherwise the comment
        // id is sent. The callback receives both the item and the post to tell the cases apart.
        if (item == null) { // 删除帖子
            message.setType(DeleteBbsReqData.DeleteType.bbs);
            message.setShareId(r.getId());
            message.setId(0);
        } else {
            message.setType(DeleteBbsReqData.DeleteType.comment);
            message.setShareId(r.getId());
            message.setId(item.getId());
        }
        new BbsRequestBusiness().request(message.getRequestMethod(), message.toJsonString(),
            new DeleteCallback(this, item, r));
    }

    private void initViews() {
        setTitleMessage("帖子详情");
        setHeadSettingImage(com.quanotra.MobileCampus.zzu.R.drawable.common_icon_menu_black);
        setBackSetVisiablity(true);
        contentLayout = getViewById(net.drarara.pay.R.id.fl_content);
        progressBar = getViewById(net.drarara.pay.R.id.progressBar);
        defaultReplyLayout = (LinearLayout)findViewById(com.quanotra.MobileCampus.zzu.R.id.ll_note_default);
        defaultReplyLayout.setOnClickListener(this);
        defaultReplyLayout.setVisibility(View.VISIBLE);
        replyBottomLayout = (LinearLayout)findViewById(
            com.quanotra.MobileCampus.zzu.R.id.ll_note_replay_bottom);
        replyBottomLayout.setVisibility(View.GONE);

        tipsView = (TextView)findViewById(com.quanotra.MobileCampus.zzu.R.id.bbs__not_default_tips);
        // draftText is still null on first creation, so the screen starts with the random reply
        // hint.
        if (TextUtils.isEmpty(draftText)) {
            tipsView.setText(replayTip);
        } else {
            tipsView.setText("[草稿带发送]");
        }

        popWindowContainer = getViewById(com.quanotra.MobileCampus.zzu.R.id.popwindow_container);
        popWindowContainer.setOnClickListener(this);
        // 阴影
        shadowLayout = getViewById(com.quanotra.MobileCampus.zzu.R.id.bbs_note_shadow);
        // 顶部弹窗图片
        popWindowImage = getViewById(com.quanotra.MobileCampus.zzu.R.id.popwindow_imageview);

        replyLayout = getViewById(com.quanotra.MobileCampus.zzu.R.id.reply_layout);

        // The adapter takes the from flag and two callbacks: one for item actions, which this
        // class handles through BbsDetailCallback, and one for reply actions.
        adapter = new BbsDetailPresenter(this);
        adapter.setFrom(from);
        adapter.setItemCallback(adapterListener);
        adapter.setActionCallback(new ReplyActionCallback(this));
        // 获取listview
        listView =
            (XListView)getViewById(com.quanotra.MobileCampus.zzu.R.id.xflash_list)
                .findViewById(com.quanotra.MobileCampus.zzu.R.id.xflash_list);
        listView.setDivider(getResources().getDrawable(android.R.drawable.divider_horizontal_dark));
        listView.setDividerHeight(0);
        // Pull to refresh and pull to load more are both turned off; scrollListener is attached
        // instead.
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setListViewListener(scrollListener);
        listView.setAdapter(adapter);
        listView.setOnItemListener(new ReplyItemListener(this));
    }

    /**
     * 等待布局完成后，修改位置
     */
    private void initPopWindowLayoutListener() {
        // The listener is attached to the image's view tree, so it runs after layout, once the
        // image's real size and position are known.
        popWindowImage.getViewTreeObserver().addOnGlobalLayoutListener(new PopWindowLayoutListener(this));
    }

    /**
     * 发送评论
     */
    final void onSendClick() {
        if (BeanFactoryHelper.getInstance().getBean(LoginUserResult.class)
            .isStudentCircle()) {
            showToastMessage(com.quanotra.MobileCampus.zzu.R.string.isStudentCircle);
            return;
        }
        // The empty-message toast shows at most once per 5 seconds, so repeated taps don't stack
        // toasts. The student-circle toast above stops the send.
        long time = System.currentTimeMillis() - lastSendTime;
        if (inputEdit.getText().toString().trim().length() > 0) { // 判断是否有文字信息
            sendReply(2);
        } else {
            if (time > 5 * 1000) {
                lastSendTime = System.currentTimeMillis();
                showToastMessage("不能发布空消息");
            }
        }
    }

    /**
     * 注册广播
     */
    private void registerReceivers() {
        // One receiver covers three actions: reply changes, share success and admire success.
        // BbsBroadcastCallback turns them into calls on this activity.
        broadcastReceiver =
            new PayBroadcastReceiver(this, "reply_change", "action_bbs_share_success",
                "action_bbs_admire_success");
        broadcastReceiver.setCallback(new BbsBroadcastCallback(this));
        broadcastReceiver.register();
    }

    /**
     * 选择图片
     */
    private void pickImage() {
        if (imagePaths == null) {
            imagePaths = new ArrayList<String>();
        }
        Bundle args = new Bundle();
        // The picker allows one image and opens only while imagePaths is empty, so a reply carries
        // at most one picked image; request code 1 identifies the result.
        args.putInt("BUNDLE_KEY_MAXSIZES", 1);
        if (imagePaths.size() == 0) {
            openActivtyForResult(PhotoSelectorActivity.class, args, 1);
        } else {
            showToastMessage("评论只能添加一张图片");
        }
    }

    final void checkEmptyList() {
        // An empty adapter gets the failure text, and pulling stays disabled so the empty state
        // stays as it is.
        if (adapter.getCount() == 0) {
            // 设置没有获得内容提示文字
            listView.setEmptyText("获取帖子详情失败，请下拉刷新。");
            listView.setPullRefreshEnabled(false);
            listView.setPullLoadEnabled(false);
        }
    }

    final void stopRefreshing() {
        // 刷新状态
        if (lastId == 0) {
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
    }

    final void resetReplyInput() {
        faceLayout.setVisibility(View.GONE);
        replyBottomLayout.setVisibility(View.GONE);
        defaultReplyLayout.setVisibility(View.VISIBLE);
        hideKeyboard();
        // Clearing the tag makes the next send reply to the post again, and the hint goes back to
        // the default.
        inputEdit.setTag(null);
        inputEdit.setHint("评论");
    }

    /**
     * 弹出软键盘并获取焦点。
     */
    final void showKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
        // up hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        inputEdit.requestFocus();
    }

    void showFirstTip() {
        // The tip shows at most once per activity instance, because of isFirstShow, and at most
        // once per install, because the preference flag is set to 1 after the first display.
        if (isFirstShow) {
            isFirstShow = false;
            if (getApplicationPreference().getSwipeBackTip() != 1) {
                new FirstTipDialog(this).show();
                getApplicationPreference().setSwipeBackTip(1);
            }
        }
    }

    public void openReplyEditor(Context cxt, String draftText, String draftImagePath,
            String noteName, String replayTip) {
        Intent it = new Intent(cxt, BbsReplayBottomActivity.class);
        it.putExtra(EXTRA_DRAFT_REPLY, draftText);
        it.putExtra(EXTRA_IMAGE_PATH, draftImagePath);
        it.putExtra(EXTRA_NOTE_NAME, noteName);
        it.putExtra(EXTRA_REPLY_TIPS, replayTip);

        // The editor's result comes back to onActivityResult under REQUEST_REPLY_BBS.
        startActivityForResult(it, REQUEST_REPLY_BBS);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    public boolean hideKeyboardIfShown() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Returns true only when the input method actually changed state, so callers learn whether
        // a keyboard was hidden.
        return imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    public String randomReplyTip() {
        replyTips = getResources().getStringArray(com.quanotra.MobileCampus.zzu.R.array.bbs_note_replay_tips);
        int size = replyTips.length;
        // Picks an index in [0, size-1]; an empty array makes the index 0 and the access throws.
        int index = (int)(Math.random() * size);
        return replyTips[index];
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger2.debug("--down:" + event.getX() + "," + event.getY());
                touchDownTime = System.currentTimeMillis();
                touchStart.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE: {
                Logger2.debug("--move:" + event.getX() + "," + event.getY());
                int touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
                Logger2.debug("触摸距离：" + touchSlop);
                // A quick swipe to the left opens the author's home page. For example, with a
                // touch slop of 8 px, a move more than 200 px left with under 16 px of vertical
                // drift and within 500 ms of the down event counts as a swipe.
                if (Math.abs(touchStart.y - event.getY()) < touchSlop * 2
                    && (touchStart.x - event.getX()) > 200
                    && (System.currentTimeMillis() - touchDownTime < 500)) {
                    if (bbsInfo != null) {
                        HomePageActivity.openHomePage(this, bbsInfo.getUserId());
                        // Resetting touchDownTime marks the gesture consumed, so the following
                        // ACTION_UP is swallowed and no child sees a click.
                        touchDownTime = 0;
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Swallowing the up event after a swipe stops the list from handling it as a tap
                // on an item.
                if (touchDownTime == 0) {
                    return true;
                }
                break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor returns four extras: "sendReplay" and "sendImagePath" are sent now in mode 1,
        // while "etInput" and "mImagePath" are kept as the draft. A result that has only a draft
        // sends nothing.
        if (requestCode == REQUEST_REPLY_BBS) {
            if (resultCode == RESULT_OK && data != null) {
                draftText = data.getStringExtra("etInput");
                draftImagePath = data.getStringExtra("mImagePath");
                replyContent = data.getStringExtra("sendReplay");
                replyImagePath = data.getStringExtra("sendImagePath");
                if (!TextUtils.isEmpty(replyContent) || !TextUtils.isEmpty(replyImagePath)) {
                    sendReply(REPLY_MODE_DRAFT);
                }
                // The hint goes back to the random tip only when both draft parts are empty;
                // otherwise it shows the draft label.
                if (TextUtils.isEmpty(draftText) && TextUtils.isEmpty(draftImagePath)) {
                    tipsView.setText(replayTip);
                } else {
                    tipsView.setText("[草稿待发送]");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case com.quanotra.MobileCampus.zzu.R.id.activity_head_linea_settig: {
                // The dialog receives the current bbsInfo, which stays null until the info request
                // has filled it.
                BbsSettingsDialog dlg = new BbsSettingsDialog(this,
                    settingsListener, this.bbsInfo);
                dlg.show();
                dlg.setShowCancelTop(this.showCancelTop);
                dlg.setFrom(this.from);
                break;
            }
            case com.quanotra.MobileCampus.zzu.R.id.ll_note_default: {
                openReplyEditor(BbsNoteDetailActivity.this, draftText, draftImagePath,
                    this.noteName, replayTip);
            }
            break;

            case com.quanotra.MobileCampus.zzu.R.id.btnSendContent:
                onSendClick();
                break;

            case com.quanotra.MobileCampus.zzu.R.id.bottom_pic_onclick: {
                pickImage();
                break;
            }
            case com.quanotra.MobileCampus.zzu.R.id.popwindow_container: {
                // 隐藏
                popWindowContainer.setVisibility(FrameLayout.GONE);
                if (imagePaths != null) {
                    imagePaths.clear();
                }
                setShadowVisible(false);
            }
            default:
                break;
        }

    }

    @Override
    protected int setContentViewId() {
        return com.quanotra.MobileCampus.zzu.R.layout.bbs_note_detail;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // 随机获取回复提示
        replayTip = randomReplyTip();
        reportItems = getResources().getStringArray(com.quanotra.MobileCampus.zzu.R.array.report_list);
        // shareId must be set before initViews and loadBbsInfo, since both the first request and
        // later requests use it.
        shareId = getIntent().getLongExtra(EXTRA_BBS_ID, -1);
        showCancelTop = getIntent().getBooleanExtra(EXTRA_SHOW_CANCEL_TOP, false);
        from = getIntent().getIntExtra(EXTRA_FROM, 0);
        isAdmin = getIntent().getBooleanExtra(EXTRA_ADMIN, false);
        appPreference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
        // Only the presence of the extra is recorded here.
        if (getIntent().hasExtra(EXTRA_INPUT)) {
            hasInput = true;
        }
        // The order matters. replayTip must exist before initViews sets the hint text, initViews
        // creates the adapter that loadReplyList reads, and registerReceivers assigns the receiver
        // that onDestroy unregisters.
        initViews();
        loadBbsInfo(shareId);// 网络请求
        registerReceivers();
        // This uses faceLayout, inputEdit and emojiButton, which initInputViews assigns, so those
        // views must be set up by this point.
        new KeyboardSwitchHelper(this,
            getViewById(com.quanotra.MobileCampus.zzu.R.id.activity_window_root), faceLayout, inputEdit, emojiButton);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate.
        broadcastReceiver.unregister();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the two bottom bars mutually exclusive: the default bar shows only while the reply
        // bar is hidden.
        if (replyBottomLayout.getVisibility() == View.VISIBLE) {
            defaultReplyLayout.setVisibility(View.GONE);
        } else {
            defaultReplyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initInputViews() {
        //绑定事件监听器
        sendButton = (Button)findViewById(com.quanotra.MobileCampus.zzu.R.id.btnSendContent);
        // Both buttons go to this activity's onClick, which sends on their view ids.
        sendButton.setOnClickListener(this);
        picButton = getViewById(com.quanotra.MobileCampus.zzu.R.id.bottom_pic_onclick);
        picButton.setOnClickListener(this);

        // inputEdit, emojiButton and faceLayout are inherited fields assigned here, and other
        // methods in this class use them without null checks.
        inputEdit = (EditText)findViewById(com.quanotra.MobileCampus.zzu.R.id.bbs_note_post_edit);
        inputEdit.setHint("评论");
        inputEdit.requestFocus();
        inputEdit.setOnEditorActionListener(new ReplyEditorActionListener(this));
        inputEdit.addTextChangedListener(new ReplyTextWatcher(this));

        emojiButton = (ImageButton)findViewById(com.quanotra.MobileCampus.zzu.R.id.bottom_emoji_onclick);

        faceLayout = (FaceRelativeLayout)findViewById(com.quanotra.MobileCampus.zzu.R.id.layout_keyboard_container);

        // Clicks on the emoji panel are routed to EmojiPanelClickListener, which holds this
        // activity.
        faceLayout.getEmojiPanel().setOnClickListener(new EmojiPanelClickListener(this));
    }

}
