/*
 * Lets a circle manager view and change settings for the InterestDetail passed in the intent. Two
 * rows open the apply list and the gag-user list for the circle's id, and two checkboxes send a
 * setting change answered by InterestSettingCallback, each request carrying one value with the
 * other left null. A pending count is requested on each resume, for user type 1 only.
 */
package com.belvaza.interest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.interest.business.InterestBusiness;
import com.belvaza.interest.model.InterestDetail;
import com.belvaza.interest.model.InterestOnOffReqData;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.Logger2;

public class InterestManageActivity extends BaseActivity implements View.OnClickListener{
 public static final String ARG_INTEREST_INFO="arg_interest_info";

 private TitleView titleView;
 TextView redPointText;

 private LinearLayout authLayout;
 private LinearLayout shutUpLayout;
 private CheckBox openCheckBox;
 private CheckBox applyCheckBox;

 private InterestDetail detail;
 private InterestBusiness interestBusiness;

 /**
  * The detail travels as a serializable extra and is read back in onCreate.
  */
 public static Intent createIntent(Context context, InterestDetail detail){
  Intent intent=new Intent(context, InterestManageActivity.class);
  intent.putExtra(ARG_INTEREST_INFO, detail);
  return intent;
 }

 private void initViews(){
  titleView = ((TitleView) findView(R.id.tv_titleView));
  titleView.setTitle("兴趣圈管理");
  titleView.getLeftView().setVisibility(View.VISIBLE);
  titleView.getLeftView().setOnClickListener(new InterestManageMenuClickListener(this));
  redPointText= (TextView) findView(R.id.tv_red_point);
  authLayout= (LinearLayout) findView(R.id.ll_authstr);
  authLayout.setOnClickListener(this);
  shutUpLayout= (LinearLayout) findView(R.id.ll_shutup);
  shutUpLayout.setOnClickListener(this);
  openCheckBox= (CheckBox) findView(R.id.cb_open);
  applyCheckBox= (CheckBox) findView(R.id.cb_apply);
  openCheckBox.setOnClickListener(this);
  applyCheckBox.setOnClickListener(this);

  if (detail!=null){
   // The open box is shown inverted: it is checked when the circle is not open.
   openCheckBox.setChecked(!detail.isOpen());
   applyCheckBox.setChecked(detail.isUserApply());
  }
 }

 /**
  * Either argument may be null, and onClick always fills exactly one of them. Nothing is sent
  * while detail is null.
  */
 private void updateSetting(Boolean open, final Boolean userApply){
  if (detail!=null){
   InterestOnOffReqData reqData=new InterestOnOffReqData();
   reqData.setId(detail.getId());
   reqData.setOpen(open);
   reqData.setUserApply(userApply);
   Logger2.debug("---调用开关修改接口：入参=" + reqData.toJsonString());
   BbsRequestBusiness requestBusiness=new BbsRequestBusiness();
   requestBusiness.request(reqData.getRequestMethod(), reqData.toJsonString(), new InterestSettingCallback(this, open, userApply));
  }
 }

 /**
  * Asks for a count only when the viewer's user type is 1, creating the business helper on first
  * use.
  */
 private void requestPendingCount(){
  if (detail!=null && detail.getUserType()==1){
   if (interestBusiness==null){
    interestBusiness=new InterestBusiness();
   }
   interestBusiness.loadPendingCount(detail.getId(), new InterestManagePendingCallback(this));
  }
 }

 @Override
 public void onClick(View v) {
  // The two row cases read detail.getId() directly, so they need detail non-null, unlike
  // updateSetting, which checks it.
  switch (v.getId()){
   case R.id.ll_authstr:
    startActivity(InterestApplyListActivity.createIntent(this, detail.getId()));
    break;
   case R.id.ll_shutup:
    startActivity(InterestGagUserListActivity.createIntent(this, detail.getId()));
    break;
   case R.id.cb_open:
    // Inverts back: a checked box sends open = false and an unchecked box sends open = true.
    updateSetting(!openCheckBox.isChecked(), null);
    break;
   case R.id.cb_apply:
    updateSetting(null, applyCheckBox.isChecked());
    break;
  }
 }

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.interest_activity_operation);
  // Read before initViews, which uses detail to set the starting checkbox states.
  detail= (InterestDetail) getIntent().getSerializableExtra(ARG_INTEREST_INFO);
  initViews();
 }

 @Override
 protected void onResume() {
  super.onResume();
  requestPendingCount();
 }
}
