/*
 * Lays out one page of emoji as a 7 by 3 grid of fixed-size cells, using an array set through
 * setData. Each item becomes either a delete button or an EmojiconTextView, and a click on either
 * goes to the registered listener with that item. The grid is rebuilt from the screen width and a
 * fixed pager-height dimension whenever data is set or the configuration changes.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.liveinteract.emoji.EmojiItem;
import com.bralefen.sdk.liveinteract.emoji.EmojiconTextView;

import java.util.Arrays;

public class EmojiSubFragment extends RelativeLayout implements EmojiParentFragment.EmojiFragmentStub {

    /**
     * The grid is 7 columns by 3 rows, so a page shows at most 21 items, and each emoji is 25 dp.
     */
    private static final int m_n_emoticon_col = 7;
    private static final int m_n_emoticon_row =   3 ;
    private static final int m_n_emoticon_size = 25;

	private EmojiItem[] mData;
	EmojiSubFragmentListenner m_listenner = null;
	/**
	 * Item text that equals this, ignoring case, is drawn as the delete button.
	 */
	public static String g_str_delete = "delete";
	private int m_n_group_index = 0;
	private int m_n_group_num = 0;
	private int m_n_member_index = 0;

	public static  interface EmojiSubFragmentListenner{
		void onClickItem( View view,EmojiItem e);
	}

	@Override
	public Object SetGroupMemberCountAndGroupIndexAndMemberIndexInGroup(
			int group_member_count, int fragment_group_index,
			int fragment_member_index) {
		m_n_group_index = fragment_group_index;
		m_n_group_num = group_member_count;
		m_n_member_index = fragment_member_index;
		return this;
	}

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
		// 12 dp is taken off the screen width as horizontal padding.
		int paddingSize = (int) (dm.density * 12);
		IniEmoticonView(this, dm.widthPixels - paddingSize, devHeight);
	};

	public EmojiSubFragment( final Context mContext){
		super( mContext );
	}
	public void SetListener( EmojiSubFragmentListenner listener ){
		m_listenner = listener;
	}
	public void setData( final EmojiItem [] data ){
		// Copies the array, so later changes to the caller's array do not alter the grid. data
		// must not be null.
		mData = Arrays.asList(data).toArray(new EmojiItem[data.length]);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int devHeight = getResources().getDimensionPixelSize(R.dimen.hj_ui_emojicon_pager_height);
		int paddingSize = (int) (dm.density * 12);
		IniEmoticonView(this, dm.widthPixels - paddingSize,devHeight);
	}
	public EmojiSubFragment(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public EmojiSubFragment(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void IniEmoticonView( ViewGroup content_view, int width, int total_height ){
		if(mData != null){
			content_view.removeAllViews();
			// Worked example with width 1044 px, height 300 px and density 3: row height 100,
			// column width 149, emoji size 75, RowSpacing 37 and ColumnSpacing 12.
			int row_height = total_height/m_n_emoticon_row;
			int column_size = width/m_n_emoticon_col;
			int emoji_size = (int) (m_n_emoticon_size * getResources().getDisplayMetrics().density);
			//表情与表情之间的空白
			int RowSpacing = (column_size - emoji_size)/2;
			int ColumnSpacing = (row_height - emoji_size)/2;
			MarginLayoutParams params;
			for( int i=0;i<m_n_emoticon_row; i++ ){
				for( int j=0;j<m_n_emoticon_col;j++ ){
					params = new LayoutParams(emoji_size,emoji_size);
					// Each cell starts one gap into its slot, and slots repeat every emoji size
					// plus two gaps. In that example column 1 sits at 75 + 74 + 37 = 186 and row 1
					// at 75 + 24 + 12 = 111.
					params.leftMargin = j*emoji_size + RowSpacing*j*2 + RowSpacing;
					params.topMargin = i * emoji_size +	ColumnSpacing*i*2 + ColumnSpacing;
					// Items fill row by row at index i * 7 + j. Once the data runs out the inner
					// loop breaks, and later rows add nothing.
					if( i * m_n_emoticon_col + j < mData.length ){
						EmojiItem itemBean = mData[ i * m_n_emoticon_col + j ];
						if( itemBean.getText().equalsIgnoreCase(g_str_delete)) {
							Button delete = new Button(getContext());
							delete.setBackgroundResource(R.drawable.hj_ui_btn_emoji_delete);
							delete.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (m_listenner != null) {
										m_listenner.onClickItem(v, itemBean);
									}
								}
							});
							content_view.addView(delete, params);
						}else {
							EmojiconTextView img = new EmojiconTextView(getContext());
							img.setEmojiconSize(emoji_size);
							img.setText(itemBean.getText());
							img.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (m_listenner != null) {
										m_listenner.onClickItem(v, itemBean);
									}
								}
							});
							content_view.addView(img, params);
						}
					}else{
						break;
					}
				}
			}
		}
	}
}
