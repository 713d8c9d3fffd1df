/*
 * On a tap on a choice item, records a statistic for the item id with code 4. It then passes the
 * widget and item to InterestChoiceItemWidget.onChoiceSelected.
 */
package com.belvaza.interest.widget;

import android.view.View;

import com.belvaza.interest.model.ChoiceInterestItem;
import com.belvaza.service.StatService;

class InterestChoiceItemClickListener implements View.OnClickListener {
    final InterestChoiceItemWidget widget;
    final ChoiceInterestItem item;

    InterestChoiceItemClickListener(InterestChoiceItemWidget widget, ChoiceInterestItem item) {
        this.widget = widget;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        new StatService(widget.getContext()).record(item.getId(), 4);
        InterestChoiceItemWidget.onChoiceSelected(widget, item);
    }
}
