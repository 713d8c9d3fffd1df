package com.belvaza.ui.fragment;

import android.view.View;

import com.quanotra.MobileCampus.zzu.R;

/** The "me" tab of a school without the student circle: as FragmentMy, without the BBS entries. */
public class FragmentMyNew2 extends FragmentMy {

	@Override
	protected void initData() {
		super.initData();
		findView(R.id.my_notes).setVisibility(View.GONE);
		findView(R.id.my_notes_like).setVisibility(View.GONE);
	}
}
