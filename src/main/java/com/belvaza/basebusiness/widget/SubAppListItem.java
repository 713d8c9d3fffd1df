/*
 * The same cell as HomeSubAppItem with a list-row layout; because findViews is inherited, that
 * layout needs the same three view ids.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.quanotra.MobileCampus.zzu.R;

public class SubAppListItem extends HomeSubAppItem
{

	public SubAppListItem(Context context) {
		super(context);
	}

	public SubAppListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.basebusiness_list_item_sub_app;
	}

}
