package com.belvaza.interest.activity;

/** Shows the loaded posts and ends the refresh. */
class InterestUiRefreshTask implements Runnable {
    final InterestHomeActivity activity;

    InterestUiRefreshTask(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
        activity.stopRefreshing();
    }
}
