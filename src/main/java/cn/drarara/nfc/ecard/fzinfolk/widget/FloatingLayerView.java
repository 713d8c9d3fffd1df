package cn.drarara.nfc.ecard.fzinfolk.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** The card holder's panel over the "place your card" hint: fully shown or gone. */
public class FloatingLayerView extends LinearLayout {

    public FloatingLayerView(Context context) {
        super(context);
    }

    public void none2All() {
        setVisibility(View.VISIBLE);
    }

    public void all2None() {
        setVisibility(View.GONE);
    }
}
