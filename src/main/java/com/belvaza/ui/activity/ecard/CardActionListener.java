/*
 * Relays the other-card list's select and delete actions to ChooseEcardActivity. A delete only
 * posts a request to the remote service; the list is updated later by DeleteCardCallback.
 */
package com.belvaza.ui.activity.ecard;

import com.belvaza.ecard.model.DeleteOtherCardParamateData;

class CardActionListener implements OtherCardAdapter.OnCardActionListener {
    final ChooseEcardActivity activity;

    CardActionListener(final ChooseEcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardSelected(final int position) {
        // position indexes activity.otherCards, the same list OtherCardAdapter renders, so that
        // list and index go on to selectCard together.
        this.activity.selectCard(this.activity.otherCards.get(position).getSchoolCustomerId(), this.activity.otherCards, position);
    }

    @Override
    public void onCardDeleted(final int n) {
        final DeleteOtherCardParamateData deleteOtherCardParamateData = new DeleteOtherCardParamateData();
        deleteOtherCardParamateData.setOtherId(this.activity.otherCards.get(n).getId());
        // The callback keeps the position so that the matching row can be removed once the server
        // confirms the delete.
        this.activity.getRemoteHelper().request("service_iface40/servicenew.action", null, deleteOtherCardParamateData.toJsonString(), new DeleteCardCallback(this, n));
    }
}
