package com.belvaza.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belvaza.ui.common.BaseFragment;
import com.quanotra.MobileCampus.zzu.R;

/** The message tab of a school with the student circle: the circle's BBS and the chats, one at a time. */
public class FragmentMessageMenu extends BaseFragment implements View.OnClickListener {

	private Fragment bbsFragment;
	private Fragment chatFragment;
	private TextView bbsTab;
	private TextView chatTab;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_message_menu;
	}

	@Override
	protected void initViews() {
		bbsTab = findView(R.id.tv_message_bbs);
		chatTab = findView(R.id.tv_message_chat);
		bbsTab.setOnClickListener(this);
		chatTab.setOnClickListener(this);
		show(true);
	}

	@Override
	public void onClick(View v) {
		show(v == bbsTab);
	}

	/** Shows the BBS or the chats, creating each on first show. */
	void show(boolean bbs) {
		if (bbs && bbsFragment == null) {
			bbsFragment = new FragmentBbs();
			getChildFragmentManager().beginTransaction().add(R.id.fl_message_content, bbsFragment).commit();
		} else if (!bbs && chatFragment == null) {
			chatFragment = new FragmentChat();
			getChildFragmentManager().beginTransaction().add(R.id.fl_message_content, chatFragment).commit();
		}
		Fragment shown = bbs ? bbsFragment : chatFragment;
		Fragment hidden = bbs ? chatFragment : bbsFragment;
		if (hidden != null) {
			getChildFragmentManager().beginTransaction().hide(hidden).show(shown).commit();
		}
		bbsTab.setSelected(bbs);
		chatTab.setSelected(!bbs);
		bbsTab.setTextColor(getResources().getColor(bbs ? R.color.main_tab_selected : R.color.main_tab_normal));
		chatTab.setTextColor(getResources().getColor(bbs ? R.color.main_tab_normal : R.color.main_tab_selected));
	}
}
