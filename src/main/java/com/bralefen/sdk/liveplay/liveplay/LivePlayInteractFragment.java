package com.bralefen.sdk.liveplay.liveplay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.detail.view.ScrollController;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.partner.PartnerCustomMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerInitInfo;
import com.bralefen.sdk.hjbase.partner.PartnerLivePlayMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbaseui.dialog.ReportDialog;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.chat.HostFocusView;
import com.bralefen.sdk.liveinteract.fragment.BaseInteractFragment;
import com.bralefen.sdk.liveinteract.label.LiveActivityLabelView;
import com.bralefen.sdk.liveplay.HJLivePlaySDK;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.finish.LiveFinishView;
import com.bralefen.sdk.liveplay.login.LoginHelper;
import com.bralefen.sdk.liveplay.manager.FragmentCallback;
import com.bralefen.sdk.liveplay.manager.LivePlayManager;
import com.bralefen.sdk.liveplay.record.RecordActionCallback;
import com.bralefen.sdk.liveplay.record.core.ScreenVideoRecorder;
import com.bralefen.sdk.liveplay.record.view.LiveRecordView;

public class LivePlayInteractFragment extends BaseInteractFragment implements FragmentCallback {
    private static final String TAG = "LiveplayInteractFragment";
    private static final int RECORD_CHECK_DELAY = 2;
    private HostFocusView hostFocusView;
    private Button commentButton;
    private Button hideCommentButton;
    private Button shareButton;
    private Button giftButton;
    private ViewPropertyAnimator hideCommentAnimator;
    private LiveFinishView finishView;
    private RelativeLayout rootInteractLayout;//整个控制条
    private LiveActivityLabelView activityLabelView = null;
    private boolean shareButtonShown = true;
    RecordActionCallback recordActionCallback;
    TextView labelText = null;
    LiveRecordView recordView;//录屏
    private Button recordVideoButton;//录屏按钮
    private boolean recordSupported = false;//是否支持录屏
    boolean recording = false;//当前是否在录屏状态
    ScrollController scrollController = null;
    private PlayFinishListener playFinishListener = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment type is set before the base class builds the view, so the base sees type 1
        // while inflating.
        setFragmentType(1);
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // A null root means the base produced no layout, so none of the view lookups below can
        // run.
        if (rootView == null) return null;

        hostFocusView = (HostFocusView) rootView.findViewById(R.id.play_host);
        hostFocusView.setOnClickListener(clickListener);
        hostFocusView.setOnHostFocusClickListener(new HostFocusListener(this));


        shareButton = (Button) rootView.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(clickListener);

        commentButton = (Button) rootView.findViewById(R.id.btn_comment);
        commentButton.setOnClickListener(clickListener);

        giftButton = (Button) rootView.findViewById(R.id.btn_present_gift);
        giftButton.setOnClickListener(clickListener);
        setTuhaoVisible(true);

        hideCommentButton = (Button) rootView.findViewById(R.id.btn_hide_comment);
        hideCommentButton.setOnClickListener(clickListener);
        // The animator is taken once and reused by setIncomeVisible, so later slides retarget the
        // same animator instead of creating new ones.
        hideCommentAnimator = hideCommentButton.animate();

        rootInteractLayout = (RelativeLayout) rootView.findViewById(R.id.root_interact);
        finishView = (LiveFinishView) rootView.findViewById(R.id.root_finish_view);
        finishView.setFinishViewListener(new FinishListener(this));

        // Message 1236 is posted to the base handler after 5 * 60 * 1000 = 300000 ms, which is
        // five minutes.
        mMainHandler.sendEmptyMessageDelayed(1236, 5 * 60 * 1000);

        activityLabelView = (LiveActivityLabelView)rootView.findViewById(R.id.activity_label_view);
        activityLabelView.init();

        labelText = (TextView) rootView.findViewById(R.id.label_text);
        labelText.setVisibility(View.GONE);

        recordVideoButton=(Button) rootView.findViewById(R.id.btn_record_video);
        // invokeClose also sets recordSupported. The click listener is attached only when
        // recording is supported. Otherwise the button keeps its layout visibility here, and
        // updateRecordButton hides it later.
        if (invokeClose()) {
            recordVideoButton.setOnClickListener(clickListener);
            // The record button needs a known anchor uid and comments shown. Without a uid it
            // stays hidden.
            if (mAuthorBean != null && mAuthorBean.getUid() != null && isShowComment) {
                recordVideoButton.setVisibility(View.VISIBLE);
            } else {
                recordVideoButton.setVisibility(View.GONE);
            }
        }

        // The channel is stamped with the creation time in milliseconds, so each created view gets
        // its own channel instance.
        mPartnerMsgChannel = new LivePartnerChannel(this, System.currentTimeMillis());

        // A controller set before the view existed could not reach the child views, so it is
        // applied again now that they exist.
        if (scrollController != null) {
            setScrollController(scrollController);
        }
        // This also applies the share-button UI flag. When the flag is unset, the share button is
        // removed here on first creation.
        setNoticeVisible(true);
        showComment(true);

        return rootView;
    }

    void sendPraiseRequest(int path) {

        SnapshotListener listener = new SnapshotListener(this);
        LivePlayManager.getInstance().takeSnapshot(listener,path);
    }


    /**
     * The recorder and its view are built only once per view lifetime. startRankList clears
     * recordView in onDestroyView, so a recreated view builds them again.
     */
    void addRecordView(ViewGroup parent) {
        if (recordView == null) {
            ScreenVideoRecorder.getInstance()
                    .init(getActivity(),LoginHelper.getUserNickname(),LoginHelper.getUserId())
                    .addCodecListener(new RecordInitListener(this));
            // Anchor info can be missing at this point. onGetLiveInfo sets it again once the feed
            // arrives.
            if(mAuthorBean != null) {
                ScreenVideoRecorder.getInstance().setExtra(mAuthorBean.getVerifiedName(),mAuthorBean.getUid());
            }
            recordActionCallback = HJLivePlaySDK.Record.getRecordActionCallback();
            recordView=new LiveRecordView(getActivity());
            recordView.setRecordListener(new RecordViewListener(this));
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            // The record overlay fills the parent but starts hidden until startRecord shows it.
            parent.addView(recordView,params);
            recordView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onShowCommentEdit(boolean isShow) {
        super.onShowCommentEdit(isShow);
        // The comment button stays hidden while editing, and also whenever the base keeps comment
        // and gift hidden.
        commentButton.setVisibility(isShow || isKeepHidingCommentAndGift() ? View.INVISIBLE : View.VISIBLE);
        setNoticeVisible(!isShow);
        setTuhaoVisible(!isShow);
        hideCommentButton.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
        updateClearScreenButton(!isShow);
    }

    private void initEmojiEdit(String uid) {
       //获取活动标签信息
        if (activityLabelView != null) {
            activityLabelView.setAuchorUid(uid);
            activityLabelView.setLiveId(mRelateId);
            activityLabelView.getInformation(false);
        }
    }

    @Override
    protected void quitRoom() {
        super.quitRoom();
        if (recordSupported && recordView != null) {
            // On leaving the room the record view gets an empty relate id, so a later recording is
            // not tied to the old room. joinRoom restores it.
            recordView.setRoomId("");
        }
    }

    @Override
    protected String getLiveInfoUrl(String relateId) {
        // Example: a base feed URL "X" and relate id "42" give "X&relateid=42".
        String liveInfoUrl = String.format("%s&relateid=%s",
                HttpConstant.FEED.getFeed, relateId);
        LogUtils.d(TAG, "getLiveInfoUrl:liveInfoUrl:", liveInfoUrl);
        return liveInfoUrl;
    }

    @Override
    protected void onGetLiveInfo(FocusInfo feed) {
        // A null feed, or a view not yet created, skips every update below, including revealing
        // the root view.
        if(feed != null && hostFocusView != null) {
            hostFocusView.setData(feed);
            hostFocusView.showFocusTip(feed.author.followed);
            updateAnchorView(true);
            LivePlayManager.getInstance().handleLiveInfo(feed, mRelateId);

            if (recordSupported) {
                if (mAuthorBean != null && mAuthorBean.getUid() != null && isShowComment) {
                    recordVideoButton.setVisibility(View.VISIBLE);
                }
                if(mAuthorBean != null) {
                    ScreenVideoRecorder.getInstance().setExtra(
                            mAuthorBean.getVerifiedName(), mAuthorBean.getUid());
                }
                // For a type 1 feed whose inner feed is paused, any recording is abandoned with
                // the system failure message.
                if (feed.type == 1 && feed.feed.isPause()) {
                    ScreenVideoRecorder.getInstance().abandonWithReason(
                            2,
                            getString(R.string.hj_ui_liveplay_record_failed_system));
                }
            }

            // Per the original note: this reveal must stay after every visibility change above, so
            // the page first appears in its final state.
            if (null != mRootView && mRootView.getVisibility() != View.VISIBLE) {///请确保这句代码处于页面最终状态后调用
                mRootView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onGetLiveInfoFailure(HttpError error, int status, String message) {
        LivePlayManager.getInstance().handleLiveInfoFailure(error, status, message);
    }

    @Override
    protected void updateViewVisible() {
        if (hostFocusView != null) {
            hostFocusView.showFollowBtn(hostFocusView.iShowFollowBtn());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hj_ui_liveplay_fragment_liveinteract;
    }

    @Override
    protected int getTuhaoEnterId() {
        return R.id.tuhao_enter_view;
    }

    @Override
    protected int getAnimNoticeId() {
        return R.id.notice_gift_anim_view;
    }

    @Override
    protected int getLiveTypeValue() {
        return 1;
    }

    @Override
    protected void afterHandlePushEvent(ChatBean chatBean) {
        // Push type 3 switches to the finish screen, 37 is handled per user, and 33 only abandons
        // recording. Every other type is ignored.
        switch (chatBean.type) {
            case 3:
                updateFinishState(true, mAuthorBean, watches);
                if (recordSupported) {
                    // When the live ends, recording is abandoned and an open record overlay is
                    // closed, so no recording runs over the finish screen.
                    ScreenVideoRecorder.getInstance().abandonWithState(2,"",1);
                    if(recordView != null && recordView.isRecordShowing()) {
                        recordView.dismissRecord();
                    }
                }
                break;
            case 37:
                // If the pushed uid is the logged-in user, the hosting activity is closed. The
                // list and chat updates are then skipped.
                if (LoginHelper.getUserId().equals(chatBean.anchorBean.uid)) {
                    getActivity().finish();
                    break;
                }
                if (mListAdapterUserListRecycleView != null) {
                    mListAdapterUserListRecycleView.notifyDataSetChanged();
                }
                if (mChatManager != null) {
                    mChatManager.addCommentData(chatBean);
                }

                break;
            case 33:
                if (recordSupported) {
                    ScreenVideoRecorder.getInstance().abandonWithReason(2,
                            getString(R.string.hj_ui_liveplay_record_failed_system));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (recordSupported) {
            ScreenVideoRecorder.getInstance().onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void updateOnlinePeople(ChatBean chatBean) {
        super.updateOnlinePeople(chatBean);
        if(hostFocusView != null) {
            hostFocusView.setTime(getString(R.string.hj_ui_liveplay_liveplay_watch_num_unit, watches));
        }
    }

    @Override
    protected void updateFullScreenBtnStatus(boolean isCleaning) {
        // While the finish view is visible, the full-screen button state is left alone, so
        // finish-screen layout is not overridden.
        if (finishView == null || finishView.getVisibility() != View.VISIBLE) {
            super.updateFullScreenBtnStatus(isCleaning);
        }
    }

    @Override
    protected void showCommentViews(boolean isShow) {
        super.showCommentViews(isShow);
        updateAnchorView(isShow);
        setNoticeVisible(isShow);
        updateClearScreenButton(true);

        // Comment visibility requires both isShow and the base not forcing comment and gift
        // hidden.
        commentButton.setVisibility(isShow && !isKeepHidingCommentAndGift() ? View.VISIBLE : View.INVISIBLE);
        LogUtils.d("BRALEFEN_DEBUG","showCommentViews "+(isShow && !isKeepHidingCommentAndGift()));
        setTuhaoVisible(isShow);
        hideCommentButton.setBackgroundResource(isShow ? R.drawable.hj_ui_btn_live_clear_screen_op_selector:R.drawable.hj_ui_btn_live_clear_screen_selector);
        if(activityLabelView != null) {
            activityLabelView.setVisiableShow(isShow);
        }
        if(labelText != null){
            // The label text is hidden in clean mode. In comment mode it shows only when it has
            // text, and an empty label keeps its current visibility.
            if(!isShowComment){
                labelText.setVisibility(View.GONE);
            }else if(!TextUtils.isEmpty(labelText.getText())){
                labelText.setVisibility(View.VISIBLE);
            }
        }
        setIncomeVisible(isShow);
        updateRecordButton(isShow);
    }

    @Override
    protected void joinRoom() {
        super.joinRoom();
        if (recordSupported && recordView != null) {
            recordView.setRoomId(mRelateId);
        }
    }

    @Override
    public void initTuhaoEnterView(){
        // Both a partner callback and a channel are required. The channel is created in
        // onCreateView, so nothing happens before the view exists.
        if(messageCallback != null && mPartnerMsgChannel != null){

            PartnerInitInfo i = new PartnerInitInfo();
            i.relatedId = mRelateId;
            i.UID = LoginHelper.getUserId();
            i.authorUID = mAuthorBean.getUid();
            i.backgroud = mBackgroud;
            ((PartnerLivePlayMessageCallback)messageCallback).onCreateLivePlayChannel(i,mPartnerMsgChannel);

            // The partner view is added only once. It is reused when this runs again and
            // mPartnerLayout is already set.
            if(mPartnerLayout == null && mPartnerLayoutRoot != null){
                mPartnerLayout = messageCallback.onGetPartnerCustomizedView(getActivity(), mPartnerLayoutRoot);
                if(mPartnerLayout != null){
                    mPartnerLayoutRoot.addView(mPartnerLayout);
                    updateViewVisible();
                }
            }
        }
    }


    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.btn_comment) {
            onClickCommentButtonWithShow();
        } else if (v.getId() == R.id.btn_present_gift) {
            LoginHelper.checkLogin(getActivity(), new GiftPresentCallback(this));
        } else if (v.getId() == R.id.btn_hide_comment) {
            onClickHideComment();
        } else if (v.getId() == R.id.play_host) {
            onClickHostView();
        } else if(v.getId() == R.id.btn_record_video){
            // The record button goes through a login check first. Recording starts from the
            // callback rather than directly here.
            buildShareBundle();
        }
    }

    private boolean invokeClose() {
        boolean configVisible = HJLivePlaySDK.Record.isShowRecord();
        boolean supported = ScreenVideoRecorder.isSupported();
        boolean cloudOpen = PreferenceManager.getWatchRecordScreenVideoOpen();
        boolean notInBlackList = PreferenceManager.isInWatchRecordScreenVideoBlackList();
        // Recording is supported only when it is enabled by config, supported by the device and
        // open by the cloud pref, the blacklist check is false, and the room is not private.
        if (configVisible && supported && cloudOpen && !notInBlackList && !isPrivacy) {
            recordSupported = true;
        } else {
            recordSupported = false;
        }
        LogUtils.f("liveplay", "checkRecordSupport show=" + configVisible
                + ", support=" + supported + ", cloud_open="
                + cloudOpen + ", black=" + notInBlackList
                + ", privacy=" + isPrivacy + ", record="
                + recordSupported);
        return recordSupported;
    }

    private void buildShareBundle() {
        LoginHelper.checkLogin(getActivity(), new InteractFragmentRef(this));
    }

    final void startRecord() {
        sendPraiseRequest(2);
        // Uid and name fall back to empty strings, so prepare is never given null for a missing
        // anchor.
        String uid = "";
        String name = "";
        if (mAuthorBean != null) {
            uid = mAuthorBean.getUid();
            name = mAuthorBean.getVerifiedName();
        }
        // This needs recordView from addRecordView. It is only reachable after that view has been
        // built.
        recordView.setRecordSource(mRootView, mRelateId, uid, name);
        recordView.showRecordView();
        // recording is cleared again only by RecordViewListener.onRecordCancel.
        recording = true;
        EventAgentWrapper.onPlayRecordClick(getActivity(), mRelateId, uid);
    }


    @Override
    public void onStart() {
        super.onStart();
        if (recordSupported && recordView != null) {
            recordView.setActivityStop(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (recordSupported && recordView != null) {
            // Leaving the foreground stops any recording with the background reason. The view is
            // then marked stopped until onStart clears the flag.
            ScreenVideoRecorder.getInstance().abandonWithReason(
                    2,
                    getString(R.string.hj_ui_liveplay_record_background));
            recordView.setActivityStop(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        startRankList();
    }

    private void startRankList() {
        //释放录屏并清除录屏视图
        ScreenVideoRecorder.getInstance().destroy();
        recordView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(activityLabelView != null) {
            activityLabelView.reset();
        }
        if(messageCallback != null && mPartnerMsgChannel != null){
            messageCallback.onDestroyChannel();
        }
    }

    @Override
    public boolean onBackPressed() {
        // An open record overlay gets the first chance to consume back. Only if it declines does
        // the base handle it.
        if (recordView != null && recordView.isRecordShowing() && recordView.onBackPressed()){
            return true;
        }
        return super.onBackPressed();
    }


    private void setNoticeVisible(boolean visible){
        // Without the share UI flag, the share button is removed and the clear-screen button is
        // pinned right. shareButtonShown is never set back to true, so setIncomeVisible stops
        // sliding from then on.
        if (!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_SHARE_BUTTON)) {
            shareButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hideCommentButton.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            hideCommentButton.setLayoutParams(layoutParams);
            shareButtonShown = false;
        } else {
            shareButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setTuhaoVisible(boolean visible) {
        if (!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_GIFT_VIEW)) {
            giftButton.setVisibility(View.GONE);
        } else {
            giftButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
    private void setIncomeVisible(boolean visible){
        // The slide only happens while the share button keeps its place. Once the clear-screen
        // button is pinned right, it stays put.
        if (shareButtonShown) {
            if (visible) {
                hideCommentAnimator.translationX(0);
                hideCommentAnimator.setDuration(200).start();
            } else {
                // The button slides right by its own width plus its right margin. Example: width
                // 120 px and margin 16 px give translationX 136 px, which moves it fully off the
                // edge.
                hideCommentAnimator.translationX(hideCommentButton.getWidth() + ((RelativeLayout.LayoutParams) hideCommentButton.getLayoutParams()).rightMargin);
                hideCommentAnimator.setDuration(200).start();
            }
        }
    }


    private void updateAnchorView(boolean visible){
        // A missing UI flag hides the anchor view whatever value visible has.
        if(!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_ANCHOR_VIEW)){
            hostFocusView.setVisibility(View.GONE);
        } else {
            hostFocusView.setVisibility(visible ? View.VISIBLE : View.GONE);

        }
    }

    private void updateClearScreenButton(boolean visible){
        // A missing UI flag hides the clear-screen button whatever value visible has.
        if(!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_ClEAR_SCREEN_BTN)){
            hideCommentButton.setVisibility(View.GONE);
        } else {
            hideCommentButton.setVisibility(visible ? View.VISIBLE : View.GONE);

        }
    }

    private void updateRecordButton(boolean visible){
        // The record button shows only when recording is supported, the anchor uid is known and
        // visible is true. Every other case hides it.
        if(recordSupported) {
            if( mAuthorBean != null && mAuthorBean.getUid() != null){
                recordVideoButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }else {
                recordVideoButton.setVisibility(View.GONE);
            }
        }else {
            recordVideoButton.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the field of the same name. The finish view gets the value passed in.
     */
    private void updateFinishState(boolean isShow, AuthorBean mAuthorBean, int watch){
        rootInteractLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
        if(isShow){
            finishView.bindAuthor(mAuthorBean, watch);
        }
        finishView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        resetFullScreenBtn();
        //SDK外部message回调：直播更新Finish状态
        if(messageCallback != null){
            // Partners receive message 2004 each time the finish state is updated, whether it is
            // being shown or hidden.
            PartnerMessage msg = new PartnerMessage(2004, null);
            messageCallback.onGetSDKMessage(msg);
        }
        if(null != playFinishListener)
            playFinishListener.onPlayFinsh();

        // Per the original note: the root view is revealed last, after the finish state is final.
        if (null != mRootView && mRootView.getVisibility() != View.VISIBLE) {///请确保这句代码处于页面最终状态后调用
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // A reset restores the controls and hides the finish view. The null checks allow reset
        // before the view is created.
        if (rootInteractLayout != null) {
            rootInteractLayout.setVisibility(View.VISIBLE);
        }
        if (finishView != null) {
            finishView.setVisibility(View.GONE);
        }
    }

    @Override
    public void animateTopLayout(boolean hide) {
        // The top-layout hook drives the finish screen, so hide=true shows the finish view.
        updateFinishState(hide,mAuthorBean,watches);

    }

    @Override
    public void animateBottomLayout(boolean hide) {
        updateFullScreenBtnStatus(hide);
        showComment(!hide);
        updateClearScreenButton(!hide);
        // This is always passed true, so the record button's state depends only on support and
        // anchor uid, not on hide.
        updateRecordButton(true);
    }

    @Override
    public void setFlyVisible(boolean hide) {
        updateFullScreenBtnStatus(hide);
    }

    @Override
    public void followedChanged(boolean followed) {
        if(hostFocusView != null) {
            hostFocusView.followedChanged(followed);
        }
    }

    @Override
    public void report(String feedid){
        final ReportDialog p = new ReportDialog(getActivity(),feedid);
        p.show();
    }

    @Override
    public void switchFullScreen(boolean fullscreen) {
        super.switchFullScreen(fullscreen);
        LivePlayManager.getInstance().setRotate(fullscreen);
    }

    @Override
    public void onClickToSay(String username) {
        if (mEmojiedit != null) {
            // The mention text is prefilled before the editor opens, so the user continues typing
            // after "@name ".
            mEmojiedit.setEditTextText("@" + username + " ");
        }
        onClickCommentButton();
    }

    @Override
    public void onPlayEvent(int type, int requestcode) {

    }

    @Override
    public void onPlayExtraEvent(int type, int requestcode) {

    }

    /**
     * The controller is kept even when the child views are null. onCreateView applies it again
     * once they exist.
     */
    public void setScrollController(ScrollController scrollController) {
        this.scrollController = scrollController;
        if (mUserLayout != null) {
            mUserLayout.setScrollController(scrollController);
        }
        if (mGiftView != null) {
            mGiftView.setScrollController(scrollController);
        }
        if (mEmojiedit != null) {
            mEmojiedit.setScrollController(scrollController);
        }
    }

    @Override
    public void onPlayNotify() {

    }

    public void setPlayFinishListener(PlayFinishListener playFinishListener) {
        this.playFinishListener = playFinishListener;
    }

    @Override
    protected PartnerCustomMessageCallback getPartnerMessageCallback() {
        return SDKCore.getInstance().mPartnerLivePlayMessageCallback;
    }

    @Override
    public void initOtherViews(String liveId, String uid) {
        initEmojiEdit(uid);
    }
}
