/*
 * Lists interest circles in tabs over a ViewPager, one tab per circle type. The types come from a
 * serializable model passed in the intent under interestCircleListInfo; when it is missing or has
 * no rows, loadCircleTypes requests them and InterestCircleTypeCallback receives the reply. Page
 * changes, tab selection and the title's left button are handled by listener classes bound to this
 * activity.
 */
package com.belvaza.interest.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.interest.adapter.InterestListFragmentPagerAdapter;
import com.belvaza.interest.model.GetInterestCircleTypeReqData;
import com.belvaza.interest.model.InterestCircleTypeModle;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class InterestListActivity extends BaseActivity {


 TabLayout tabLayout;
 ViewPager viewPager;
 InterestListFragmentPagerAdapter pagerAdapter;
 private TitleView titleView;
 private InterestCircleTypeModle circleTypeModel;
 List<InterestCircleTypeModle.DataEntity.CircleTypeinfo> circleTypes=new ArrayList<>();//兴趣圈子类型
 /**
  * Static, so one value is shared by every instance of this activity.
  */
 public static long circleId;
 /**
  * Set to this at the start of onCreate.
  */
 InterestListActivity instance;

 /**
  * Hides the title's right view; the left view gets its listener later, in bindListeners.
  */
 private void initViews(){
  titleView = ((TitleView) findViewById(R.id.tv_titleView));
  titleView.setTitle("全部兴趣圈");
  titleView.getRightView().setVisibility(View.GONE);
  titleView.getTitleBar().setBackgroundColor(getResources().getColor(com.minerex.extlib.R.color.white));
  tabLayout=(TabLayout) findView(R.id.tabview);
  viewPager=(ViewPager) findView(R.id.viewPager);
  viewPager.addOnPageChangeListener(new InterestPageChangeListener(this));
 }
 /**
  * @Description 请求得到兴趣圈数据类型
 */
 private void loadCircleTypes(){
  GetInterestCircleTypeReqData reqData=new GetInterestCircleTypeReqData();
  BbsRequestBusiness requestBusiness=new BbsRequestBusiness();
  requestBusiness.request(reqData.getRequestMethod(), reqData.toJsonString(), new InterestCircleTypeCallback(this));
 }

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  instance=this;
  setContentView(R.layout.activity_list_interest);
  circleTypeModel= (InterestCircleTypeModle) getIntent().getSerializableExtra("interestCircleListInfo");
  initViews();
  // Tabs are built here only when the intent model has rows; otherwise this method leaves the
  // pager without an adapter and requests the types.
  if(null!=circleTypeModel&&circleTypeModel.getData().getRows().size()>0){
   circleTypes=circleTypeModel.getData().getRows();
   pagerAdapter=new InterestListFragmentPagerAdapter(getSupportFragmentManager(),circleTypes);
   viewPager.setAdapter(pagerAdapter);
   tabLayout.setupWithViewPager(viewPager);
   tabLayout.setTabMode(0);
   tabLayout.setTabsFromPagerAdapter(pagerAdapter);
  }else{
   loadCircleTypes();
  }
  // Runs after initViews in both branches, since it needs titleView and tabLayout.
  bindListeners();
 }

 private void bindListeners() {
  titleView.getLeftView().setOnClickListener(new InterestTitleMenuClickListener(this));
  tabLayout.addOnTabSelectedListener(new InterestTabSelectListener(this));
 }
}
