/*
 * Shows one interest circle's home screen: a pull-to-refresh list of posts under a header whose
 * title bar fades from transparent to solid as the user scrolls. onCreate reads the circle id and
 * name from the intent, builds the views, registers a broadcast receiver for circle and post
 * actions, attaches the adapter and calls refresh, which starts with the circle detail request.
 * The top-post and paged list requests go out through requestTopBbs and requestBbsList, with
 * loadMode, currentPage and detail shared with the listener and callback classes bound to this
 * activity. Posts still being published in the background become placeholder rows, and picking
 * then cropping an image chains activity results into avatar or cover uploads.
 */
package com.belvaza.interest.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.business.StatusBarUtils;
import com.belvaza.bbs.business.BbsPostPermissionChecker;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.common.lib.pullrefresh.PullToRefreshListView;
import com.belvaza.interest.adapter.InterestBbsAdapter;
import com.belvaza.interest.dialog.InterestBbsActionDialog;
import com.belvaza.interest.business.AsynPublishBbs;
import com.belvaza.interest.business.InterestAvatarUploader;
import com.belvaza.interest.business.InterestBusiness;
import com.belvaza.interest.business.InterestCoverUploader;
import com.belvaza.interest.model.InterestBbsReqData;
import com.belvaza.interest.model.InterestDetail;
import com.belvaza.interest.model.InterestDetailReqData;
import com.belvaza.interest.model.InterestTopBbsReqData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.social.share.SocialShareBean;
import com.belvaza.social.share.SocialShareHandler;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;
import com.belvaza.ui.widget.BottomMenuDialog;
import com.belvaza.utils.Logger2;
import com.belvaza.zbar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InterestHomeActivity extends BaseActivity {
 public static final String SHARE_DEFAULT_TEXT = "Get到一个好玩的兴趣圈，大学就该这样玩。";
 public static final String SHARE_TOPIC_TEXT_FORMAT = "百万童鞋都在逛的云帆%s兴趣圈，一起来嗨！";
 /**
  * Extra keys written by createIntent and read back in onCreate.
  */
 public static final String INTEREST_ID_KEY = "interest_id";
 public static final String INTEREST_NAME_KEY = "interest_name";
 /**
  * Values for loadMode: refresh sets LOAD_REFRESH and loadMore sets LOAD_MORE.
  */
 private static final int LOAD_REFRESH=0;
 private static final int LOAD_MORE=1;
 /**
  * Number of posts asked for per page in requestBbsList.
  */
 private static final int PAGE_SIZE=10;

 PullToRefreshListView listView;
 ProgressBar progressBar;
 LinearLayout headerLayout;
 private RelativeLayout titleLayout;
 private View statusView;
 private ImageView backIcon;
 TextView titleText;
 ImageView editIcon;
 private ImageView infoIcon;
 private ImageView shareIcon;
 TextView redPointText;

 /**
  * Read from the intent in onCreate; -1 when the extra is absent.
  */
 long circleId;
 private String circleName;
 InterestBbsAdapter adapter;
 /**
  * None of this class's methods assign it. showMenu and refreshPendingCount skip their work while
  * it is null, whereas toBbsInfo and showBbsActions read it directly and so need it set.
  */
 InterestDetail detail;

 /**
  * Which kind of load was started last, one of LOAD_REFRESH or LOAD_MORE, recorded before the
  * asynchronous request goes out.
  */
 int loadMode;
 /**
  * Last page counted as loaded; requestBbsList asks for currentPage + 1 and does not advance it
  * itself.
  */
 int currentPage;

 private InterestBusiness interestBusiness;
 /**
  * Kept in a field so onDestroy can unregister it.
  */
 private BroadcastReceiver receiver;

 public static Intent createIntent(Context context, long id, String name){
  Intent intent=new Intent(context, com.belvaza.interest.activity.InterestHomeActivity.class);
  intent.putExtra(INTEREST_ID_KEY, id);
  intent.putExtra(INTEREST_NAME_KEY, name);
  return intent;
 }

 /**
  * Builds a placeholder post for a background publish item so it can appear in the list before the
  * server has it. The temp id serves as id, time and update time, all top flags are zero, the
  * author fields come from the stored login user, and a failed item carries its failure message.
  * Both the stored user info and detail must be non-null.
  */
 BbsInfoResult toBbsInfo(AsynPublishBbs.AsynPublishBbsItem data){
  ApplicationPreference preference= BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
  LoginUserResult userInfo=preference.getUserInfo();

  BbsInfoResult bbsInfoResult=new BbsInfoResult();
  bbsInfoResult.setId(data.getTempId());
  bbsInfoResult.setContent(data.getReqData().getContent());
  bbsInfoResult.setAllTop(0);
  bbsInfoResult.setSchoolTop(0);
  bbsInfoResult.setHotTop(0);
  bbsInfoResult.setUserId(userInfo.getId());
  bbsInfoResult.setCustomAvatar(true);
  bbsInfoResult.setVip(userInfo.getVip());
  bbsInfoResult.setName(userInfo.getNickname());
  bbsInfoResult.setSchoolName(userInfo.getCustomName_());
  bbsInfoResult.setIsAsyncPublishBbs(true);
  bbsInfoResult.setTime(String.valueOf(data.getTempId()));
  bbsInfoResult.setUpdateTime(String.valueOf(data.getTempId()));
  bbsInfoResult.setReply(Long.parseLong("0"));
  bbsInfoResult.setSex(userInfo.getSex());
  bbsInfoResult.setIcon(userInfo.getCustomPicPath());
  bbsInfoResult.setTopicString(data.getReqData().getTopics());
  bbsInfoResult.setSeeScope(data.getReqData().getShareTo());
  bbsInfoResult.setImagePath((ArrayList<String>)data.getReqData().getImgPath());
  bbsInfoResult.setCircleId(circleId);
  bbsInfoResult.setCircleName(circleName);
  // User type 1 is treated as circle admin, the same test used by showBbsActions and
  // refreshPendingCount.
  bbsInfoResult.setIsAdmin(detail.getUserType()==1);
  if (data.isFailure()){
   bbsInfoResult.setIsAsyncPublishFailed(true);
   bbsInfoResult.setAsyncPublishFailesMsg(data.getFailureMsg());
  }

  return bbsInfoResult;
 }

 /**
  * Alpha runs from 0 (transparent) to 255 (opaque) and applies to both the header background and
  * the black title text.
  */
 private void setTitleAlpha(int alpha){
  headerLayout.getBackground().setAlpha(alpha);
  titleText.setTextColor(Color.argb(alpha,0,0,0));
 }

 /**
  * Opens the per-post action dialog, telling it whether the viewer is admin, whether the post is
  * pinned, whether the viewer wrote it, and the post's shield flag. It reads detail and the
  * LoginUserResult bean, so both must be available.
  */
 void showBbsActions(final BbsInfoResult bbs){
  LoginUserResult userInfo= BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
  InterestBbsActionDialog dialog=new InterestBbsActionDialog(this, detail.getUserType()==1, adapter.isTopBbs(bbs.getId()), bbs.getUserId()==userInfo.getId(), bbs.getIsShieldWhite());
  dialog.setActionListener(new InterestBbsActionHandler(this, bbs));
  dialog.show();
 }

 final void share(SocialShareHandler shareHandler, SocialShareBean shareBean1){
  shareHandler.share(shareBean1, new InterestShareCallback(this));
 }

 // drops from data the posts that the adapter already holds
 private void removeExisting(List<BbsInfoResult> data){
  // Mutates data in place: for each adapter item, only the first entry in data with the same id is
  // removed, so if data repeats an id the later copies stay.
  List<BbsInfoResult> bbsInfoResults = adapter.getDataList();
  Iterator iterator = bbsInfoResults.iterator();
  while(iterator.hasNext()){
   BbsInfoResult item=(BbsInfoResult)iterator.next();
   for(int i=0;i< data.size(); i++){
    if(item.getId()==data.get(i).getId()){
     data.remove(i);
     break;
    }
   }
  }
 }

 /**
  * true gives the solid bar with dark icons, the title background and a status backdrop that
  * differs below Android M; false gives white icons over a transparent bar for while the header
  * image shows. The flag is passed to StatusBarUtils too.
  */
 private void setTopBarStyle(boolean isDiffuse){
  if (isDiffuse){
   backIcon.setImageResource(com.belvaza.zbar.R.drawable.common_icon_back_black);
   shareIcon.setImageResource(com.quanotra.MobileCampus.zzu.R.drawable.common_icon_share_black);
   infoIcon.setImageResource(com.quanotra.MobileCampus.zzu.R.drawable.common_icon_info_black);
   if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    statusView.setBackgroundColor(-1);
   } else {
    statusView.setBackgroundColor(Color.GRAY);
   }
   titleLayout.setBackgroundResource(com.quanotra.MobileCampus.zzu.R.color.title_bg);
   StatusBarUtils.setTransparentStatusBar(this, true);
  }else{
   statusView.setBackgroundColor(Color.TRANSPARENT);
   backIcon.setImageResource(com.belvaza.zbar.R.drawable.common_icon_back_white);
   shareIcon.setImageResource(com.quanotra.MobileCampus.zzu.R.drawable.common_icon_share_white);
   infoIcon.setImageResource(com.quanotra.MobileCampus.zzu.R.drawable.common_icon_info_white);
   titleLayout.setBackgroundColor(Color.TRANSPARENT);
   StatusBarUtils.setTransparentStatusBar(this, false);
  }
 }

 /**
  * Expects a JSON array of objects and returns each object's path field in order; an empty array
  * yields an empty result and an object without path yields a null entry.
  */
 private String[] parseImagePaths(String result){
  JSONArray jsonArray=JSON.parseArray(result);
  String[] imagePaths=new String[jsonArray.size()];
  for(int i = 0; i < jsonArray.size(); ++i) {
   JSONObject jsonObject=jsonArray.getJSONObject(i);
   imagePaths[i] = jsonObject.getString("path");
  }
  return imagePaths;
 }

 // keeps only the posts that the adapter does not hold yet
 List<BbsInfoResult> filterNewBbs(List<BbsInfoResult> data){
  // Returns a new list and leaves data unchanged; an item is dropped only when the scan finds an
  // adapter item with the same id, so an empty adapter keeps every item.
  List<BbsInfoResult> bbsInfos=new ArrayList<>();
  Iterator localIterator = data.iterator();
  while(localIterator.hasNext()){
   BbsInfoResult item=(BbsInfoResult)localIterator.next();
   boolean flag=false;
   int i=0;
   while(true){
    if(i < adapter.getCount() - 1){
     if(item.getId() == adapter.getItem(i).getId()){
      flag = true;
      break;
     }
     ++i;
     continue;
    }
    if (!flag){
     bbsInfos.add(item);
    }
    break;
   }
  }
  return bbsInfos;
 }

 /**
  * circleName must already be read, since it becomes the title. The header starts invisible and
  * the title fully transparent, and updateTitleAlpha later fades them in as the list scrolls.
  */
 private void initViews(){
  listView= (PullToRefreshListView) findView(com.quanotra.MobileCampus.zzu.R.id.listview_interest_home);
  listView.setLastUpdatedLabel("");
  listView.setOnRefreshListener(new InterestPullRefreshListener(this));
  listView.setOnScrollListener(new InterestScrollListener(this));
  headerLayout= (LinearLayout) findView(com.quanotra.MobileCampus.zzu.R.id.layout_header);
  headerLayout.setVisibility(View.INVISIBLE);
  titleLayout = (RelativeLayout) findView(com.quanotra.MobileCampus.zzu.R.id.layout_title);
  statusView=findView(com.quanotra.MobileCampus.zzu.R.id.status);
  backIcon= (ImageView) findView(net.drarara.pay.R.id.iv_back);
  backIcon.setOnClickListener(new InterestBackClickListener(this));
  titleText= (TextView) findView(com.bralefen.live.R.id.tv_title);
  titleText.setText(circleName);
  titleText.setOnClickListener(new InterestTitleClickListener(this));
  redPointText = (TextView) findView(com.quanotra.MobileCampus.zzu.R.id.tv_red_point);
  infoIcon = (ImageView) findView(com.quanotra.MobileCampus.zzu.R.id.iv_detail);
  infoIcon.setOnClickListener(new InterestDetailClickListener(this));
  shareIcon = (ImageView) findView(com.quanotra.MobileCampus.zzu.R.id.iv_share);
  shareIcon.setOnClickListener(new InterestShareClickListener(this));
  // On Lollipop and later the spacer is sized to the status bar so content clears the transparent
  // status bar set up in onCreate; older versions hide it.
  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
   statusView.getLayoutParams().height=getStatusBarHeight();
  }else {
   statusView.setVisibility(View.GONE);
  }
  editIcon= (ImageView) findView(com.quanotra.MobileCampus.zzu.R.id.iv_bbs_edit);
  editIcon.setOnClickListener(new InterestEditClickListener(this));
  progressBar= (ProgressBar) findView(net.drarara.pay.R.id.progressBar);
  setTitleAlpha(0);
 }

 /**
  * Each listed action reaches InterestHomeReceiver for as long as this activity is alive;
  * onDestroy unregisters it.
  */
 private void registerActionReceiver(){
  receiver = new InterestHomeReceiver(this);
  IntentFilter filter=new IntentFilter();
  filter.addAction("action_shield_bbs");
  filter.addAction("action_shield_user");
  filter.addAction("action_interest_remove_bbs");
  filter.addAction("action_interest_bbs_top");
  filter.addAction("action_interest_bbs_top_cancel");
  filter.addAction("action_interest_join");
  filter.addAction("action_interest_leave");
  filter.addAction("action_interest_modify_name");
  filter.addAction("action_interest_modify_dec");
  filter.addAction("action_interest_modify_title");
  filter.addAction("action_interest_modify_bbs_name");
  filter.addAction("action_interest_apply_agree");
  filter.addAction("action_interest_asyn_publish_add");
  filter.addAction("action_interest_asyn_publish_failure");
  filter.addAction("action_interest_asyn_publish_success");
  filter.addAction("action_bbs_share_success");
  filter.addAction("ACTION_UPDATE_DELETE_BBS");
  registerReceiver(receiver,filter);
 }

 /**
  * Looks up the platform status_bar_height dimension by name and returns 0 when it is not found.
  */
 public int getStatusBarHeight() {
  int statusBarHeight = 0;
  int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
  if (resourceId > 0) {
   statusBarHeight = getResources().getDimensionPixelSize(resourceId);
  }
  return statusBarHeight;
 }

 /**
  * Starts the system crop action on a local file. Aspect and output sizes are sent only when both
  * values of a pair are positive, so 0 leaves them free, and the cropped image is written to
  * tempFile only when that path is non-empty. The result comes back to onActivityResult under
  * requestCode.
  */
 protected void startCrop(String imagePath, int aspectX, int aspectY, int outputX, int outputY, String tempFile, int requestCode) {
  Uri sourceUri = Uri.fromFile(new File(imagePath));
  Intent intent = new Intent("com.android.camera.action.CROP");
  intent.setDataAndType(sourceUri, "image/*");
  intent.putExtra("crop", "true");
  if (aspectX > 0 && aspectY > 0) {
   intent.putExtra("aspectX", aspectX);
   intent.putExtra("aspectY", aspectY);
  }

  if (outputX > 0 && outputY > 0) {
   intent.putExtra("outputX", outputX);
   intent.putExtra("outputY", outputY);
  }

  intent.putExtra("scale", true);
  intent.putExtra("scaleUpIfNeeded", true);
  if (!TextUtils.isEmpty(tempFile)) {
   Uri desUri = Uri.fromFile(new File(tempFile));
   intent.putExtra("output", desUri);
  }
  startActivityForResult(intent, requestCode);
 }

 /**
  * Marks a full reload, shows the spinner and clears the last-updated label, then starts with the
  * circle detail request.
  */
 final void refresh(){
  loadMode=LOAD_REFRESH;
  progressBar.setVisibility(View.VISIBLE);
  listView.setLastUpdatedLabel("");
  requestDetail();
 }

 /**
  * Only hides the progress bar.
  */
 final void stopRefreshing(){
  progressBar.setVisibility(View.GONE);
 }

 /**
  * Marks a paged load and asks for the next page.
  */
 final void loadMore(){
  loadMode=LOAD_MORE;
  requestBbsList();
 }

 private void requestDetail(){
  InterestDetailReqData reqData=new InterestDetailReqData();
  reqData.setId(circleId);
  Logger2.debug("---获取兴趣圈信息：入参=%s", reqData.toJsonString());
  BbsRequestBusiness requestBusiness=new BbsRequestBusiness();
  // The reply goes to HomeDetailCallback.
  requestBusiness.request(reqData.getRequestMethod(), reqData.toJsonString(), new HomeDetailCallback(this));
 }

 final void requestTopBbs(){
  InterestTopBbsReqData reqData=new InterestTopBbsReqData();
  reqData.setCircleId(circleId);
  Logger2.debug("---获取兴趣圈置顶帖子：入参=%s", reqData.toJsonString());
  BbsRequestBusiness requestBusiness=new BbsRequestBusiness();
  requestBusiness.request(reqData.getRequestMethod(), reqData.toJsonString(), new HomeTopBbsCallback(this));
 }

 /**
  * Asks for page currentPage + 1 with PAGE_SIZE items; for example currentPage 0 requests page 1
  * of 10 posts. Advancing currentPage is left to whatever handles the reply.
  */
 final void requestBbsList(){
  InterestBbsReqData reqData=new InterestBbsReqData();
  reqData.setCircleId(circleId);
  reqData.setPageSize(PAGE_SIZE);
  int currPage=currentPage+1;
  reqData.setCurrPage(currPage);
  Logger2.debug("---获取兴趣圈帖子列表：入参="+reqData.toJsonString());
  BbsRequestBusiness requestBusiness=new BbsRequestBusiness();
  requestBusiness.request(reqData.getRequestMethod(), reqData.toJsonString(), new InterestBbsListCallback(this));
 }

 /**
  * Skips silently while detail is null or the viewer is not user type 1; the InterestBusiness
  * helper is created on first use and then reused.
  */
 final void refreshPendingCount(){
  if (detail!=null && detail.getUserType()==1){
   if (interestBusiness==null){
    interestBusiness=new InterestBusiness();
   }
   interestBusiness.loadPendingCount(circleId, new InterestPendingCallback(InterestHomeActivity.this));
  }
 }

 /**
  * Posts the refresh task to the main thread, so this may be called from any thread.
  */
 final void runUiRefresh(){
  runOnUiThread(new InterestUiRefreshTask(this));
 }

 /**
  * Opens the editor only when BbsPostPermissionChecker allows it; the circle id goes under the key
  * arg_intrest_id.
  */
 final void openPostNote(){
  BbsPostPermissionChecker checker=new BbsPostPermissionChecker();
  if (checker.canPost(InterestHomeActivity.this)){
   Intent intent=new Intent(InterestHomeActivity.this, BbsPostNoteActivity.class);
   intent.putExtra("arg_intrest_id",circleId);
   startActivity(intent);
  }
 }

 /**
  * Does nothing until detail is set.
  */
 final void showMenu(){
  if (detail!=null){
   BottomMenuDialog dialog=new BottomMenuDialog(InterestHomeActivity.this);
   dialog.setMenuListener(new InterestMenuListener(InterestHomeActivity.this));
   dialog.show();
  }
 }

 /**
  * Adds a placeholder row for each pending background publish aimed at this circle and skips items
  * for other circles. Rows are appended without checking for ones already in the adapter, and
  * toBbsInfo needs detail set.
  */
 final void loadAsyncPublishBbs(){
  List<AsynPublishBbs.AsynPublishBbsItem> data = AsynPublishBbs.getInstance().getItems();
  Iterator iterator = data.iterator();
  while(iterator.hasNext()) {
   AsynPublishBbs.AsynPublishBbsItem item = (AsynPublishBbs.AsynPublishBbsItem) iterator.next();
   if(circleId == item.getReqData().getCircleId()) {
    this.adapter.add(toBbsInfo(item));
   }
  }
 }

 /**
  * Runs two pick-crop-upload chains through one temp file in the save-picture dir: 1001 crops the
  * picked image square and returns as 1002, which uploads the circle avatar; 2001 crops at 720:394
  * and 720x394 pixels and returns as 2002, which uploads the cover. Results other than RESULT_OK
  * are ignored.
  */
 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  super.onActivityResult(requestCode, resultCode, data);
  String imagePath = SystemApplication.getSavePicDir() + "interstest_image_temp.jpg";
  if (resultCode == Activity.RESULT_OK) {
   if (requestCode == 1001) {
    // The picker returns a JSON array of paths, and only the first one is cropped.
    if (data != null && data.hasExtra("picturePath")) {
     String photos = data.getStringExtra("picturePath");
     if (!TextUtils.isEmpty(photos)) {
      String[] imagePaths = parseImagePaths(photos);
      if (imagePaths.length > 0) {
       if (!TextUtils.isEmpty(imagePaths[0])) {
        startCrop(imagePaths[0], 1, 1, 0, 0, imagePath, 1002);
       }
      }
     }
    }
   }
   if (requestCode == 1002) {
    // Uploads whatever the crop wrote to imagePath.
    new InterestAvatarUploader(InterestHomeActivity.this).upload(circleId, imagePath, new InterestAvatarUploadCallback(this));
   } else if (requestCode == 2001) {
    if (data != null && data.hasExtra("picturePath")) {
     String photos = data.getStringExtra("picturePath");
     if (!TextUtils.isEmpty(photos)) {
      String[] imagePaths = parseImagePaths(photos);
      if (imagePaths.length > 0) {
       if (!TextUtils.isEmpty(imagePaths[0])) {
        getResources().getDimensionPixelSize(com.quanotra.MobileCampus.zzu.R.dimen.interest_home_image_height);
        startCrop(imagePaths[0], 720, 394, 720, 394, imagePath, 2002);
       }
      }
     }
    }
   } else if (requestCode == 2002) {
    new InterestCoverUploader(InterestHomeActivity.this).upload(circleId, imagePath, new InterestCoverUploadCallback(this));
   }

  }
 }

 /**
  * Order matters: the intent extras are read before initViews uses circleName, and the adapter is
  * attached before refresh so loaded posts have a list to go into.
  */
 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(com.quanotra.MobileCampus.zzu.R.layout.interest_activity_home);
  // On Lollipop and later the window's status bar color is made transparent, and initViews sizes
  // statusView to make room for it.
  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
   Window window = this.getWindow();
   window.clearFlags(67108864);
   window.getDecorView().setSystemUiVisibility(1280);
   window.addFlags(-2147483648);
   window.setStatusBarColor(Color.TRANSPARENT);
  }
  circleId = getIntent().getLongExtra(INTEREST_ID_KEY,  -1L);
  circleName =getIntent().getStringExtra(INTEREST_NAME_KEY);
  Logger2.debug("--兴趣圈首页：id=%d，name=%s", circleId, circleName);
  initViews();
  registerActionReceiver();
  adapter=new InterestBbsAdapter(InterestHomeActivity.this);
  adapter.setBbsCallback(new HomeBbsCallback(InterestHomeActivity.this));
  adapter.setItemListener(new InterestAdapterItemListener(InterestHomeActivity.this));
  listView.setAdapter(adapter);
  listView.bindAdapter(adapter);
  refresh();
 }

 @Override
 protected void onDestroy() {
  // Unregister errors are caught and printed so super.onDestroy still runs.
  try{
   if (receiver!=null){
    unregisterReceiver(receiver);
   }
  }catch(Exception e){
   e.printStackTrace();
  }
  super.onDestroy();
 }

 /**
  * Refreshes the admin pending count each time the screen returns to the foreground.
  */
 @Override
 protected void onResume() {
  super.onResume();
  refreshPendingCount();
 }

 /**
  * While the first row is visible, alpha is how far the tagged info view has scrolled past the
  * top, divided by the image height less the header height and scaled to 255. For example an image
  * height of 400, a header of 100 and the view's top at -150 give 150/300*255 = 127.5, so alpha
  * 127 with the light style. At 255 or more, or once the first row is off screen, the bar is fully
  * opaque with the dark style; if the tagged view is not found nothing changes.
  */
 public void updateTitleAlpha(){
  if(listView.getFirstVisiblePosition()==0){
   View view=listView.findViewWithTag("interest_info");
   if (view!=null){
    Logger2.debug("InterestHomeActivity:" + view.getClass().getName());
    float endHeight= getResources().getDimension(com.quanotra.MobileCampus.zzu.R.dimen.interest_home_image_height);
    int top= -view.getTop();
    float offset=endHeight- headerLayout.getHeight();
    float percent=(top/offset)*255;
    if (percent<255){
     setTitleAlpha((int)percent);
     setTopBarStyle(false);
    }else{
     setTitleAlpha(255);
     setTopBarStyle(true);
    }
   }
  }else{
   setTitleAlpha(255);
   setTopBarStyle(true);
  }
 }
}
