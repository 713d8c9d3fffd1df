package com.bralefen.sdk.liveplay.record.moment;

import android.content.Intent;
import android.view.View;

/** A tap on a clip opens its feed detail; the row's tag is the clip's video id. */
class ItemClickListener implements View.OnClickListener {
    final MomentAdapter adapter;

    ItemClickListener(MomentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().setClassName(adapter.context, "com.bralefen.sdk.liveplay.detail.DetailVideoActivity");
        adapter.context.startActivity(intent.putExtra("relateid", (String) v.getTag()).putExtra("from", adapter.from));
    }
}
