package com.belvaza.interest.activity;

/** Shows the results, or the empty screen when the keyword found nothing. */
class SearchUiRunnable implements Runnable {
    final InterestSearchActivity activity;

    SearchUiRunnable(InterestSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
        if (activity.adapter.getCount() == 0) {
            activity.showEmpty();
        } else {
            activity.showResult();
        }
    }
}
