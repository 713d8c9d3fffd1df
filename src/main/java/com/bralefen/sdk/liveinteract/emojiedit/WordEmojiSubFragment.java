/*
 * Lays out one page of image emoji as a 3 by 3 grid that fills the given area, each cell an
 * ImageView showing a drawable resource id. setData copies the array and builds the grid, and a
 * configuration change rebuilds it from the screen width minus 12 dp and a fixed pager-height
 * dimension. Clicks go to the registered listener with the tapped FaceIDString.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralefen.sdk.base.R;

import java.io.Serializable;
import java.util.Arrays;

public class WordEmojiSubFragment extends RelativeLayout implements EmojiParentFragment.EmojiFragmentStub {

	private static final int m_n_emoticon_col =  3;
	private static final int m_n_emoticon_row =   3;

	private FaceIDString[] mData;
	WordEmojiSubFragmentListenner m_listenner = null;

	public static  interface WordEmojiSubFragmentListenner{
		void onClickItem( View view,FaceIDString e);
	}

	/**
	 * Pairs the drawable resource id shown in the grid with a text string that is passed along to
	 * the listener.
	 */
	public static class FaceIDString implements Serializable{
		public int n_face_id;
		public String str_text;
	}

	@Override
	public Object SetGroupMemberCountAndGroupIndexAndMemberIndexInGroup(
			int group_member_count, int fragment_group_index,
			int fragment_member_index) {
		// Stores the group tag only; it does not change the grid.
		m_n_group_index = fragment_group_index;
		m_n_group_num = group_member_count;
		m_n_member_index = fragment_member_index;
		return this;
	}

	private int m_n_group_index = 0;
	private int m_n_group_num = 0;
	private int m_n_member_index = 0;
	@Override
	public int GetGroupIndex() {
		return m_n_group_index;
	}
	@Override
	public int GetGroupMemberCount() {
		return m_n_group_num;
	}
	@Override
	public int GetMemberIndexInGroup() {
		return m_n_member_index;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int devHeight = getResources().getDimensionPixelSize(R.dimen.hj_ui_emojicon_pager_height);
		int paddingSize = (int) (dm.density * 12);
		IniEmoticonView(this, dm.widthPixels - paddingSize, devHeight);
	};

	public WordEmojiSubFragment( final Context mContext){
		super( mContext );
	}
	public void SetListener( WordEmojiSubFragmentListenner listener ){
		m_listenner = listener;
	}

	public void setData( final FaceIDString [] data ){
		// Copies the array, so data must not be null, and later edits to the caller's array do not
		// affect the grid.
		mData = Arrays.asList(data).toArray(new FaceIDString[data.length]);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int devHeight = getResources().getDimensionPixelSize(R.dimen.hj_ui_emojicon_pager_height);
		int paddingSize = (int) (dm.density * 12);
		IniEmoticonView(this, dm.widthPixels - paddingSize,devHeight);
	}
	public WordEmojiSubFragment(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public WordEmojiSubFragment(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void IniEmoticonView( ViewGroup content_view, int width, int total_height ){
		// Old views are removed first, so each configuration change or setData rebuilds the
		// full set of cells instead of stacking another on top.
		content_view.removeAllViews();
		if(mData != null){
			int row_height = total_height/m_n_emoticon_row;
			int column_size = width/m_n_emoticon_col;
			float density = getResources().getDisplayMetrics().density;
			MarginLayoutParams params;
			for( int i=0;i<m_n_emoticon_row; i++ ){
				for( int j=0;j<m_n_emoticon_col;j++ ){
					ImageView img = new ImageView( getContext() );
					// Cells have no gaps: each is one column wide and one row tall. For example,
					// 1044 by 300 px gives cells of 348 by 100, and the cell at row 1, column 2
					// sits at left 696, top 100.
					params = new LayoutParams(column_size,row_height);
					params.leftMargin = j*column_size;
					params.topMargin = i * row_height;
					// Items fill row by row at index i * 3 + j, so at most 9 show. When the data
					// runs out the inner loop breaks.
					if( i * m_n_emoticon_col + j < mData.length ){
						FaceIDString itemBean = mData[ i * m_n_emoticon_col + j ];
						// n_face_id must be a valid drawable resource id.
						img.setImageResource( itemBean.n_face_id ) ;
						img.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if( m_listenner != null ){
									m_listenner.onClickItem(v, itemBean);
								}
							}
						});
						content_view.addView( img,params);
					}else{
						break;
					}
				}
			}
		}
	}
}
