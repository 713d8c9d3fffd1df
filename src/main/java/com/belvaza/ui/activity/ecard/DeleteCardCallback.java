/*
 * Finishes deleting an other card after the server replies. On code 0 it removes the row at the
 * stored position, refreshes the list, hides the other-card section when it empties, and calls g()
 * on the layout matching SwipeMenuLayout.d(). If the removed card was the default, it sets result
 * code 100045 for the caller of ChooseEcardActivity. CardActionListener.onCardDeleted creates it
 * and supplies the position.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;
import android.view.View;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.model.DeleteOtherCardInfoResponseData;
import com.belvaza.ecard.model.DeleteOtherCardInfoResult;

/**
 * 删除其他卡片回调
 */
class DeleteCardCallback extends TextTaskCallback {
    final CardActionListener parent;

    /**
     * This is the index into the adapter's card list taken when the delete was requested. It is
     * used after the reply, so the list must not change in between.
     */
    final int position;

    DeleteCardCallback(CardActionListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    protected ResponseData<DeleteOtherCardInfoResult> createResponseData(final String s) {
        return new DeleteOtherCardInfoResponseData();
    }

    protected void handleDeleteResult(final DeleteOtherCardInfoResult deleteOtherCardInfoResult) {
        // A null result or any nonzero code leaves the list as it was.
        if (deleteOtherCardInfoResult != null && deleteOtherCardInfoResult.getCode_() == 0) {
            //如果删除的是默认校园卡，设置对应的返回结果
            if (parent.activity.otherCardAdapter != null) {
                // The id is read before removal, because after remove(position) that index points
                // at a different card or past the end.
                int nowCardId = parent.activity.otherCardAdapter.getCards().get(position).getId();
                // defaultCardId must parse as an integer when it is non-null; parseInt throws
                // otherwise.
                if (parent.activity.defaultCardId != null && Integer.parseInt(parent.activity.defaultCardId) == nowCardId) {
                    Intent intent = new Intent();
                    // Result code 100045 with an empty Intent is stored now and delivered when the
                    // activity finishes later.
                    parent.activity.setResult(100045, intent);
                }
                // getCards returns the list object the adapter was built with (activity.otherCards
                // in CardListCallback), so removing here also shrinks otherCards.
                parent.activity.otherCardAdapter.getCards().remove(position);
                parent.activity.otherCardAdapter.notifyDataSetChanged();
                // When the last other card is gone, the whole other-card section is hidden.
                if (parent.activity.otherCardAdapter.getCards().size() == 0) {
                    parent.activity.otherCardLayout.setVisibility(View.GONE);
                }
                parent.activity.menuLayouts = parent.activity.otherCardAdapter.getMenuLayouts();
                if (parent.activity.menuLayouts != null && parent.activity.menuLayouts.size() > 0) {
                    for (int i = 0; i < parent.activity.menuLayouts.size(); i++) {
                        SwipeMenuLayout swipeMenuLayout = parent.activity.menuLayouts.get(i);
                        if (swipeMenuLayout == SwipeMenuLayout.d()) {
                            swipeMenuLayout.g();
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void success(final Object o) {
        this.handleDeleteResult((DeleteOtherCardInfoResult) o);
    }
}
