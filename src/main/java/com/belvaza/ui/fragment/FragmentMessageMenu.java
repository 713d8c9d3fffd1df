package com.belvaza.ui.fragment;

import com.belvaza.ui.common.BaseFragment;
import com.quanotra.MobileCampus.zzu.R;

/** The message tab of a school with the student circle: the circle's BBS pages, with the contacts above. */
public class FragmentMessageMenu extends BaseFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_message_menu;
	}

	@Override
	protected void initViews() {
		findView(R.id.tv_message_contacts).setOnClickListener(new ContactsClickListener(this));
		getChildFragmentManager().beginTransaction().add(R.id.fl_message_content, new FragmentBbs()).commit();
	}
}
