/*
 * Before each draw of a choice item's cover, sets the cover's layout size from the
 * interest_choice_item_width dimension. The height follows a 2.6 to 1 ratio, and the listener lets
 * the draw proceed.
 */
package com.belvaza.interest.adapter;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.quanotra.MobileCampus.zzu.R;

class ItemWidthListener implements ViewTreeObserver.OnPreDrawListener {
    final ChoiceInterestAdapter.ChoiceItemViewHolder holder;
    final ChoiceInterestAdapter adapter;
    ItemWidthListener(ChoiceInterestAdapter.ChoiceItemViewHolder holder, ChoiceInterestAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onPreDraw() {

        int width = (int) adapter.context.getResources().getDimension(R.dimen.interest_choice_item_width);
        ViewGroup.LayoutParams params = holder.widget.getCoverView().getLayoutParams();
        params.width = width;
        // A width of 260 px gives a height of 100 px; the cast truncates any fraction toward zero.
        params.height = (int) (width / 2.6);

        return true;
    }
}
