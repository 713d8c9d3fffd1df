package com.belvaza.ui.fragment;

import com.belvaza.ui.common.BaseFragment;
import com.quanotra.MobileCampus.zzu.R;

/** The message tab of a school without the student circle: the contacts, to chat with, over the recent chats. */
public class FragmentMessageNoBbs extends BaseFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_message_no_bbs;
	}

	@Override
	protected void initViews() {
		findView(R.id.tv_message_contacts).setOnClickListener(new ContactsClickListener(this));
		getChildFragmentManager().beginTransaction().add(R.id.fl_message_content, new FragmentChat()).commit();
	}
}
