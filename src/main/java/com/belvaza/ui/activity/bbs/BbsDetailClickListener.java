/*
 * Routes taps in a post's detail view to the presenter it was built with. Author and praise taps
 * go to the presenter's listener, the only-author toggles flip the filter and redraw, and the sort
 * toggles flip the order and report it.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.quanotra.MobileCampus.zzu.R;

class BbsDetailClickListener implements View.OnClickListener {
	final BbsDetailPresenter owner;

	BbsDetailClickListener(BbsDetailPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, every tap is ignored, including the toggles that only change
		// presenter state.
		if (owner.listener != null) {
			switch (v.getId()) {
			case R.id.bbs_author_img:
				owner.listener.onAuthorClick(owner.bbsInfo.getUserId());
				break;
			case R.id.bbs_note_praise_num:
				owner.listener.onPraiseClick(owner.bbsInfo);
				break;
			case R.id.bbs_note_detail_onlyAuthor:
			case R.id.tv_onlyAuthor:
				// 修改状态
				owner.onlyAuthor = !owner.onlyAuthor;
				owner.updateOnlyAuthor();
				// 刷新界面
				owner.notifyDataSetChanged();
				break;
			case R.id.bbs_note_detail_sort:
			case R.id.tv_sort:
				owner.sortDesc = !owner.sortDesc;
				owner.listener.onSortChanged(owner.sortDesc);
				break;
			}

		}

	}
}
