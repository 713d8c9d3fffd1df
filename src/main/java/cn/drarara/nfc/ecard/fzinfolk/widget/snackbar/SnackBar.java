package cn.drarara.nfc.ecard.fzinfolk.widget.snackbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.util.DensityUtil2;

/** A short message bar at the bottom of the screen, removed after its duration. */
public class SnackBar {

    public static class SnackBarBuilder {

        private final Activity activity;
        private String message;
        private short duration = 3500;

        public SnackBarBuilder(Activity activity) {
            this.activity = activity;
        }

        public SnackBarBuilder withMessage(String message) {
            this.message = message;
            return this;
        }

        public SnackBarBuilder withDuration(Short duration) {
            this.duration = duration;
            return this;
        }

        public void show() {
            final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
            final TextView bar = new TextView(activity);
            int padding = DensityUtil2.dip2px(activity, 12);
            bar.setPadding(padding, padding, padding, padding);
            bar.setBackgroundColor(Color.parseColor("#E6333333"));
            bar.setTextColor(Color.WHITE);
            bar.setText(message);
            root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            bar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    root.removeView(bar);
                }
            }, duration);
        }
    }
}
