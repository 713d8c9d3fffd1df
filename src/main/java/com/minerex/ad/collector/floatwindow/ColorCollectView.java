/*
 * Builds the color-picking screen: it inflates the layout, wires the back button to close the
 * window and adds a magnifier over the given bitmap. Each color the magnifier reports is written
 * into the hex field, used as that field's background, and passed to the window manager, which
 * forwards it to the ad list.
 */
package com.minerex.ad.collector.floatwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.minerex.extlib.R;

/**
 * 取色窗口
 */
public class ColorCollectView extends LinearLayout {

    private ImageView backButton;
    private ColorMagnifierView magnifier;
    private ImageView colorImage;
    private EditText hexEdit;
    private int magnifierIndex;
    private Bitmap bitmap;
    private RelativeLayout imageLayout;
    private Context context;

    public ColorCollectView(Context context, Bitmap bitmap) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ext_float_collect_color, this);
        backButton = (ImageView) findViewById(R.id.ext_iv_collect_color_back);
        imageLayout = (RelativeLayout) findViewById(R.id.ext_image_layout);
        hexEdit = (EditText) findViewById(R.id.ext_edit_old);
        this.context = context;
        backButton.setOnClickListener(new ColorCollectCloseListener(this, context));
        colorImage = (ImageView) findViewById(R.id.ext_iv_collect_color);
        this.bitmap = bitmap;
        showMagnifier();
    }

    /**
     * Returns light text when red and green are both below 100, otherwise dark text; e.g.
     * 0xff3040ff has red 48 and green 64, so it gets the light color.
     */
    private int getContrastTextColor(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        if (r < 100 && g < 100) {
            return 0xfff0f0f0;
        }
        return 0xff202020;
    }

    private void showMagnifier() {
        if (magnifierIndex == 0) {
            magnifier = new ColorMagnifierView(context, bitmap);
            // Setting the listener makes the magnifier report the pixel under its start point at
            // once, so the hex field is filled before any touch.
            magnifier.setColorListener(new MagnifierColorListener());
            imageLayout.addView(magnifier);
            magnifierIndex = imageLayout.getChildCount() - 1;
        }
    }

    class MagnifierColorListener implements ColorMagnifierView.ColorListener {
        @Override
        public void onColorPicked(int color) {
            // Zero is shown as the digit 0 in dark text and leaves the field's background as it
            // was.
            if (color == 0) {
                hexEdit.setText("" + color);
                hexEdit.setTextColor(0xff202020);
            } else {
                // For an opaque color the addition carries out of the alpha byte, leaving only the
                // RGB bits, and toHexString drops leading zeros; e.g. 0xff00ff00 gives "ff00".
                String hexStr = Integer.toHexString(0x1000000 + color);
                hexEdit.setText("" + hexStr);
                hexEdit.setBackgroundColor(color);
                hexEdit.setTextColor(getContrastTextColor(color));
            }
            FloatWindowManager.notifyColor(color);
        }
    }
}
