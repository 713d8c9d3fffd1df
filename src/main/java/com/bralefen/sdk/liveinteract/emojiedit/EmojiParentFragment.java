/*
 * Hosts a ViewPager of emoji grid pages with a dot indicator, and offers static helpers that
 * insert an emoji or send a delete key into an EditText. A caller builds an EmojisPagerAdapter
 * from arrays of items, one array per page, and passes it to SetAdapter. Each page change then
 * maps the position to a group and a sub-index, and these drive the indicator. Touch handling
 * tells an optional ScrollController to hold back while a gesture is inside this view.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bralefen.detail.view.ScrollController;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.liveinteract.emoji.EmojiItem;

import java.util.ArrayList;
import java.util.List;

public class EmojiParentFragment extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private ViewPager emojisPager;
    private ViewpagerIndicator indicator;
    private EmojisPagerAdapter mEmojisAdapter;

    /**
     * The constructor builds every page view up front and keeps it in views, indexed by page
     * position. instantiateItem and destroyItem only attach and detach these cached views.
     */
    public static class EmojisPagerAdapter extends PagerAdapter {

    	private Context context;
    	List<EmojiItem[]> m_emoji_data;
    	List<RelativeLayout> views = new ArrayList<RelativeLayout>();
    	EmojiSubFragment.EmojiSubFragmentListenner m_emoji_listner;
    	WordEmojiSubFragment.WordEmojiSubFragmentListenner m_word_emoji_listner;
		public EmojisPagerAdapter(final Context context, List<EmojiItem[]> data,final EmojiSubFragment.EmojiSubFragmentListenner emoji,WordEmojiSubFragment.WordEmojiSubFragmentListenner word_emoji) {
			this.context = context;
			this.m_emoji_data = data;
			this.m_emoji_listner = emoji;
			this.m_word_emoji_listner = word_emoji;
			int total = m_emoji_data.size() ;
			for ( int i = 0  ; i < total ; i++ ){
				if( i < m_emoji_data.size() ){
					EmojiSubFragment view = new EmojiSubFragment(context);
					// Every page is tagged as group 0, with the page count as the group size and
					// its own position as the member index.
					view.SetGroupMemberCountAndGroupIndexAndMemberIndexInGroup(m_emoji_data.size(), 0, i);
					view.setData(m_emoji_data.get(i));
					view.SetListener(m_emoji_listner);
					views.add( view );
				}
			}
		}

		/**
		 * Returns the page count for group 0 and 0 for any other group. A 0 leaves the indicator
		 * as it was, because SetCurrentIndexAndToll rejects a total that is not positive.
		 */
		public int GetCateSizeDurtoIndex( int index ){
			if( index == 0 ){
				return m_emoji_data.size();
			}
			return 0;
		}
		/**
		 * Positions before the end of m_emoji_data are group 0 and later ones are group 1. Since
		 * getCount is m_emoji_data.size(), positions coming from the pager stay in group 0.
		 */
		public int GetGroupIndex( int index ){
			if( index < m_emoji_data.size() )
				return 0;
			return 1; //0 为普通表情，1 为文字表情
		}
		/**
		 * Converts a pager position into an index inside its group. For example, with 4 data
		 * pages, position 5 maps to 1 and position 2 stays 2.
		 */
		public int GetGroupSubIndex( int index ){
			if( index >= m_emoji_data.size() )
				index -= m_emoji_data.size() ;
			return index;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				// The view stays in views for the next instantiateItem, and exceptions from
				// removal are ignored.
				container.removeView( views.get(position) );
			}catch(Exception e){

			}
		}
		@Override
		public int getCount() {
			return m_emoji_data.size();
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView( views.get(position) );
			return views.get(position);
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
    public static interface EmojiFragmentStub{
		/**
		 * 设定/重设group和index
		 * @param group_member_count 该fragment所在表情组的成员数
		 * @param fragment_group_index 0 为普通表情，1 为文字表情
		 * @param fragment_member_index 单个fragment在组里的位置序号
		 */
		Object SetGroupMemberCountAndGroupIndexAndMemberIndexInGroup(int group_member_count, int fragment_group_index, int fragment_member_index );
		/**
		 * 返回fragment所在的group的类型,0 为普通表情，1 为文字表情
		 */
		int GetGroupIndex();
		/**
		 * 返回该fragment所在表情组的成员数
		 */
		int GetGroupMemberCount();
		/**
		 * 返回单个fragment在组里的位置序号
		 */
		int GetMemberIndexInGroup();
	}
    private ScrollController mScrollController = null;

	public EmojiParentFragment(Context context) {
        super(context);
        init(context);
    }

    public EmojiParentFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public EmojiParentFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Needs the pager and indicator that init looks up, which every constructor runs first. With a
     * non-null adapter, the indicator resets to the first dot of the group 0 page count.
     */
    public void SetAdapter(EmojisPagerAdapter adapter) {
    	mEmojisAdapter = adapter;
    	emojisPager.setAdapter( mEmojisAdapter );
    	if( mEmojisAdapter!= null )
    		indicator.SetCurrentIndexAndToll(0, mEmojisAdapter.GetCateSizeDurtoIndex(0));
	}

    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.hj_ui_live_interact_emojicons,
                this);

        emojisPager = (ViewPager) v.findViewById(R.id.emoji_pager);
        emojisPager.setOnPageChangeListener(this);

        indicator = (ViewpagerIndicator) v.findViewById(R.id.indicator);
        getContext().getResources().getDisplayMetrics();
        SetBottomButtonStatus( 0 );
    }

    public void SetBottomButtonStatus( int group_index ){}


	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	@Override
	public void onPageSelected(int arg0) {
		if( mEmojisAdapter != null	){
			// For example, with 3 pages, selecting position 2 gives sub-index 2 and total 3, so
			// the third of three dots is highlighted.
			indicator.SetCurrentIndexAndToll(mEmojisAdapter.GetGroupSubIndex(arg0), mEmojisAdapter.GetCateSizeDurtoIndex(mEmojisAdapter.GetGroupIndex(arg0)));
			SetBottomButtonStatus(mEmojisAdapter.GetGroupIndex(arg0));
		}
	}


	/**
	 * Sends a single DEL key-down flagged as coming from the soft keyboard, so the EditText
	 * deletes as it would for that key: the character before the cursor or the selected text.
	 */
	static public void backspace(EditText editText) {
        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        editText.dispatchKeyEvent(event);
    }

    static public void input(EditText editText, EmojiItem emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }

        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // A negative selection start means there is no cursor, so the emoji is appended at the
        // end.
        if (start < 0) {
			editText.append(emojicon.getText());
        } else {
        	// Min and max handle a selection made backwards. For example, start 5 and end 2
        	// replace characters 2 to 5 with the emoji text.
        	editText.getText().replace(Math.min(start, end),
                    Math.max(start, end), emojicon.getText(), 0, emojicon.getText().length());
        }
    }

    public void setScrollController(ScrollController scrollController){
		mScrollController = scrollController;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Down stops the controller from scrolling and asks it to disallow interception. Up
		// restores both, move keeps the disallow request, and cancel only lifts it. The event then
		// continues through normal dispatch.
		if(mScrollController != null){
			switch(ev.getAction()){
				case MotionEvent.ACTION_DOWN: 
					mScrollController.setCanScroll(false);
					mScrollController.requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_UP:
					mScrollController.setCanScroll(true);
					mScrollController.requestDisallowInterceptTouchEvent(false);
					break;
				case MotionEvent.ACTION_MOVE:
					mScrollController.requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_CANCEL:  
					mScrollController.requestDisallowInterceptTouchEvent(false); 
					break;
			}	
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Makes the same disallow requests as dispatchTouchEvent but leaves setCanScroll alone;
		// the interception decision still comes from RelativeLayout.
		if(mScrollController != null){
			switch(ev.getAction()){
				case MotionEvent.ACTION_DOWN:  
					mScrollController.requestDisallowInterceptTouchEvent(true); 
					break;
				case MotionEvent.ACTION_UP: 
					mScrollController.requestDisallowInterceptTouchEvent(false);
					break;
				case MotionEvent.ACTION_MOVE:  
					mScrollController.requestDisallowInterceptTouchEvent(true); 
					break;

				case MotionEvent.ACTION_CANCEL:
					mScrollController.requestDisallowInterceptTouchEvent(false); 
					break;
			}	
		}
		return super.onInterceptTouchEvent(ev);
	}
}
