/*
 * A home fragment that shows a tabbed ViewPager of post-list pages, a post button and a broadcast
 * receiver that switches pages. initViews loads the tab titles, attaches the adapter and
 * indicator, wires the listeners, moves to the stored page and registers the receiver. The
 * currentItem index is shared: setCurrentItemIndex can store it before the views exist, and
 * initViews applies it later. Built page fragments are kept in the adapter and reached through
 * getFragment by the page-change listener, the post button and both refresh methods.
 */
package com.belvaza.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.basebusiness.fragment.HomeBaseFragment;
import com.belvaza.interest.fragment.FragmentInterest;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.UnderLineAndTabIndicator;
import com.belvaza.utils.Logger2;

public class FragmentBbs extends HomeBaseFragment {
	BbsPagerAdapter pagerAdapter;
	/**
	 * Holds the wanted page index even while viewPager is still null; initViews applies it when
	 * the pager is built.
	 */
	int currentItem = 0;
	public final static String currentItemBundleKey = "BUNDLE_KEY_CURRENT_ITEM";
	/**
	 * Intents with this action carry the target page index under currentItemBundleKey.
	 */
	public final static String changeCurrentItemAction = "ACTION_CHANGE_CURRENT_ITEM";// 广播
	String[] menuTitles;
	BbsCallback callback;
	private ViewPager viewPager;
	/**
	 * Set true once getItem has built the position 0 page.
	 */
	private boolean schoolItemCreated;
	private ImageView postButton;// 发帖按钮
	
	private class BbsChangeItemReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// An intent without the extra selects page 0.
				int index = intent.getIntExtra(currentItemBundleKey, 0);
				setCurrentItemIndex(index);
			}
		}
	}
	
	private BroadcastReceiver changeItemReceiver = new BbsChangeItemReceiver();
	
	private void registerChangeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(FragmentBbs.changeCurrentItemAction);
		getActivity().registerReceiver(changeItemReceiver, filter);
		IndexActivity.addReceiverToStack(changeItemReceiver);
	}
	
	/**
	 * getCount returns the length of menuTitles, so this must run before the adapter is attached
	 * in initViews.
	 */
	private void loadMenuTitles() {
		menuTitles  = getResources().getStringArray(R.array.bbs_top_menu);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_bbs;
	}

	@Override
	protected void initViews() {
		loadMenuTitles();
		viewPager = (ViewPager) findView(R.id.fragment_bbs_viewPager);
		pagerAdapter = new BbsPagerAdapter(getFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		UnderLineAndTabIndicator indicator = (UnderLineAndTabIndicator) findView(R.id.fragment_bbs_underLine);
		indicator.setViewPager(viewPager);
		postButton = (ImageView) findView(R.id.Fragment_bbs_postBBs);
		indicator.setOnTabSelectListener(new BbsTabSelectListener());
		indicator.setOnPageChangeListener(new BbsIndicatorListener());
		// Applies any index stored by setCurrentItemIndex before the views existed.
		viewPager.setCurrentItem(currentItem);
		postButton.setOnClickListener(new BbsPostClickListener());
		registerChangeReceiver();
	}
    
	class BbsIndicatorListener implements ViewPager.OnPageChangeListener {
		int lastPosition = 0;

		@Override
		public void onPageScrollStateChanged(int postion) {

		}

		@Override
		public void onPageScrolled(int position, float arg1,
				int arg2) {

		}

		@SuppressWarnings("rawtypes")
		@Override
		public void onPageSelected(int position) {
			pagerAdapter = (BbsPagerAdapter) viewPager.getAdapter();
			// Only a move to a higher index calls end on the old page and start on the new one; a
			// move back only updates lastPosition. Example: going from 0 to 1 calls end and start
			// on getFragment(0) and getFragment(1), and both of these read slot 0.
			if (lastPosition < position) {
				Fragment last = pagerAdapter
						.getFragment(lastPosition);
				Fragment now = pagerAdapter
						.getFragment(position);
				if ((last instanceof Clear)) {
					((Clear) last).end();
				}
				if ((now instanceof Record)) {
					((Record) now).start();
				}
			}
			lastPosition = position;
			// end() acts on the fragment kept for the first page, the one the pager shows.
			if (pagerAdapter.getFragment(0) instanceof Clear) {
				((Clear) pagerAdapter.getFragment(0)).end();
			}
		}

	}

	class BbsTabSelectListener implements UnderLineAndTabIndicator.OnTabSelectListener {
		@Override
		public void onSelect(int position) {
		}
	}

	class BbsPostClickListener implements  View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent t = new Intent(getContext(), BbsPostNoteActivity.class);
			PublishBbsBo publishBbsBo = new PublishBbsBo();
			FragmentBbsListItem fragment;
			// Casts the current page's kept fragment to read its bbs type, which becomes the type
			// of the new post.
			fragment = (FragmentBbsListItem) ((BbsPagerAdapter) viewPager.getAdapter())
					.getFragment(viewPager.getCurrentItem());
			publishBbsBo.setBbsType(fragment.getBbsType());
			t.putExtra(RequestManager.REQUST_MANAGER_KEY, publishBbsBo);
			// The request code AppConstant.PUBLISH_BBS marks the result of the posting screen.
			startActivityForResult(t,AppConstant.PUBLISH_BBS);
		}
	}

	@SuppressWarnings("deprecation")
	class BbsPagerAdapter extends FragmentPagerAdapter {
	    /**
	     * One slot, filled only when getItem builds position 0.
	     */
	    private BaseFragment[] fragments = new BaseFragment[1];
		public BbsPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
        public BaseFragment getFragment(int i) {
        	// Index 1 is redirected to slot 0, so pages 0 and 1 return the same kept fragment.
        	if (i == 1) {
        		i = 0;
        	}
        	return fragments[i];
        }
        
		@Override
		public int getCount() {
			// One page per title in R.array.bbs_top_menu.
			return menuTitles.length;
		}

		@Override
		public Fragment getItem(int i) {
			FragmentBbsListItem fragment = null;
			switch (i) {
			case 0:
				fragment = new FragmentBbsListItem(FragmentBbsListItem.Bbs_Type.SCHOOL,viewPager);
				schoolItemCreated = true;
				break;
			default:
				break;
			}
            // Only position 0 builds a fragment, and only a built one is kept.
            if (fragment != null) {
                fragments[i] = fragment;
            }
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int i) {
			// The modulo keeps the title index within the array; for example, with 2 titles, i = 3
			// reads menuTitles[1].
			return menuTitles[i % menuTitles.length];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
		
		/**
		 * 只注销非空的观察者
		 */
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}
	}

	/**
	 * The index is stored in both cases; the pager moves only once initViews has created it.
	 */
	public void setCurrentItemIndex(int index) {
		if (viewPager == null) {
			currentItem = index;
		} else {
			currentItem = index;
			viewPager.setCurrentItem(currentItem);
		}
	}

	public boolean isSchoolItemCreated() {
		return schoolItemCreated;
	}
	
	/*
	 * 刷新当前页面: 兴趣页直接刷新, 帖子列表页发送广播通知刷新.
	 */
	public void refreshCurrentFragment() {
		// Before initViews there is no adapter, so the call does nothing.
		if (pagerAdapter != null) {
			 BaseFragment fragment = (BaseFragment) pagerAdapter
						.getFragment(currentItem);
				 // The slot stays null until getItem has built the fragment for it.
				 if(fragment!=null){
					 if (fragment instanceof FragmentInterest) {
						 ((FragmentInterest) fragment).refresh();
					 } else if (fragment instanceof FragmentBbsListItem) {
						 // Only the shown list fragment's bbs type is used, to tag the broadcast.
						 FragmentBbsListItem bbsListItem = (FragmentBbsListItem) fragment;
							Intent intent = new Intent();
							intent.setAction("ACTION_PUBLISH_BBS_UPDATE_FEED");
							intent.putExtra("bbs_type", bbsListItem.getBbsType());
							getContext().sendBroadcast(intent);
					 }
				 }
		}
       
	}
	public void refreshCurrentList(){
		@SuppressWarnings("rawtypes")
		FragmentBbsListItem fragment = (FragmentBbsListItem) ((BbsPagerAdapter) viewPager.getAdapter()).getFragment(viewPager.getCurrentItem());
		fragment.refreshList();
	}

	public interface BbsCallback {
		void onBbsReady();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the activity does not implement BbsCallback, the cast fails, the message is
			// logged and callback stays null.
			callback = (BbsCallback) activity;
		} catch (ClassCastException e) {
			Logger2.log(e.getMessage());
		}
	}

}
