package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one red packet result row, kept as the row's tag.
 */
class ItemViewHolder {
    int viewType;
    int position;
    TextView label;
    ImageView avatar;
    TextView username;
}
