/*
 * Shows the payout-complete screen. onCreate reads the number and total amount of successful
 * payouts from the launch intent, then initView builds the layout in code: a white top bar with
 * title and back button, a divider, a success heading, a summary line and a home button. The back
 * key, the back button and the home button all just finish the activity. The title string and
 * drawables are looked up by name through ResUtil, with built-in text or no image as the fallback.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.base.FZBaseActivity;
import cn.drarara.nfc.ecard.fzinfolk.util.DensityUtil2;
import cn.drarara.nfc.ecard.fzinfolk.util.ResUtil;

import java.util.Locale;

public class FZinfoLKCompleteActivity extends FZBaseActivity implements View.OnClickListener {

    /**
     * Both stay 0 when the intent lacks the extra, so the summary then reads 0 payouts and 0.00.
     */
    private int successNum;
    private float successFare;

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("KEY_PARAM_SUCCESSNUM"))
            successNum = intent.getIntExtra("KEY_PARAM_SUCCESSNUM", 0);

        if (intent.hasExtra("KEY_PARAM_SUCCESSFARE"))
            successFare = intent.getFloatExtra("KEY_PARAM_SUCCESSFARE", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which formats these fields into the summary text.
        readIntentExtras();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(android.view.KeyEvent event) {
        // Only the key-down of back is consumed and finishes; every other key and action goes to
        // the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return handleBack();
            }

        }
        return super.dispatchKeyEvent(event);
    }

    private boolean handleBack() {
        finish();
        return true;
    }

    @Override
    protected void initView() {
        LinearLayout rootView = new LinearLayout(this);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(Color.parseColor("#F4F4F4"));
        rootView.setOrientation(LinearLayout.VERTICAL);
        {
            setContentView(rootView);
        }
        RelativeLayout topBar = new RelativeLayout(this);
        // Of the literal ids, only 4 and 7 are read back, by onClick, to identify the back and
        // home buttons.
        topBar.setId(1);
        LinearLayout.LayoutParams rl1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topBar.setBackgroundColor(Color.WHITE);
        {
            rootView.addView(topBar, rl1);
        }

        {
            TextView topbar_title = new TextView(this);
            topbar_title.setId(3);
            RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl2.addRule(RelativeLayout.CENTER_IN_PARENT);
            int title = ResUtil.getResId(this, "string", "fzinfo_string_topbar_title");
            // A zero id means the string was not found by name, so the literal title is shown.
            if (title != 0) {
                topbar_title.setText(title);
            } else {
                topbar_title.setText("领款");
            }
            topbar_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            topbar_title.setTextColor(Color.parseColor("#666666"));
            topbar_title.setGravity(Gravity.CENTER);
            topbar_title.setPadding(getPadding10(), getPadding10(), getPadding10(), getPadding10());
            {
                topBar.addView(topbar_title, rl2);
            }
        }

        {
            ImageButton back = new ImageButton(this);
            back.setId(4);
            RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rl2.addRule(RelativeLayout.CENTER_VERTICAL);
            back.setPadding(getPadding10(), getPadding10(), getPadding15(), getPadding10());
            // Transparent background so only the drawable shows; when the drawable is not found,
            // the button has no image.
            back.setBackgroundColor(Color.parseColor("#00000000"));
            int back_res = ResUtil.getResId(this, "drawable", "fzinfo_ble_drawable_topbar_back");
            if (back_res != 0)
                back.setImageResource(back_res);

            back.setOnClickListener(this);
            {
                topBar.addView(back, rl2);

            }

        }

        {
            View division = new View(this);
            division.setBackgroundColor(Color.parseColor("#D9D9D9"));
            // Divider 0.8 dp tall, converted to pixels, spanning the full width.
            LinearLayout.LayoutParams rl2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil2.dip2px(this, 0.8f));
            {
                rootView.addView(division, rl2);
            }

        }


        {
            TextView topbar_title = new TextView(this);
            topbar_title.setId(5);
            LinearLayout.LayoutParams rl2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rl2.setMargins(0, DensityUtil2.dip2px(this, 60), 0, DensityUtil2.dip2px(this, 30));
            rl2.gravity = Gravity.CENTER_HORIZONTAL;
            topbar_title.setText("领款成功");
            topbar_title.setGravity(Gravity.CENTER);
            topbar_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            topbar_title.setTextColor(Color.parseColor("#666666"));
            int successres = ResUtil.getResId(this, "drawable", "fzinfo_ble_drawable_status_lksuccess");
            if (successres != 0) {

                // The icon is placed left of the heading with a 10 dp gap, and only when the
                // drawable exists.
                topbar_title.setCompoundDrawablesWithIntrinsicBounds(successres, 0, 0, 0);
                topbar_title.setCompoundDrawablePadding(getPadding10());
            }
            {
                rootView.addView(topbar_title, rl2);
            }
        }

        {
            TextView tips = new TextView(this);
            tips.setId(6);
            LinearLayout.LayoutParams rl2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rl2.gravity = Gravity.CENTER_HORIZONTAL;
            // Locale.CHINA fixes the number format; for example, successNum 2 and successFare
            // 660.5 give 完成2笔领款，共计660.50元 followed by the fixed note.
            tips.setText(String.format(Locale.CHINA, "完成%1$d笔领款，共计%2$.2f元。首页余额更新可能会有延迟，可以在校园卡交易明细查看哦~", successNum, successFare));
            tips.setPadding(getPadding15(), getPadding15(), getPadding15(), getPadding15());
            tips.setGravity(Gravity.LEFT);
            tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tips.setLineSpacing(0, 1.5f);
            tips.setTextColor(Color.parseColor("#999999"));

            {
                rootView.addView(tips, rl2);
            }
        }


        {
            // mContext is this activity, as set in the base class.
            Button back2home = new Button(this.mContext);
            back2home.setId(7);
            LinearLayout.LayoutParams rl2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil2.dip2px(this, 38));
            rl2.setMargins(getPadding15(), DensityUtil2.dip2px(this, 30), getPadding15(), getPadding15());
            back2home.setBackgroundColor(Color.parseColor("#FFB830"));
            back2home.setText("回到首页");
            back2home.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            back2home.setTextColor(Color.WHITE);
            // 17 is the value of Gravity.CENTER, which centers the label horizontally and
            // vertically.
            back2home.setGravity(17);
            back2home.setOnClickListener(this);

            {
                rootView.addView(back2home, rl2);

            }

        }

    }


    @Override
    public void onClick(View v) {
        // Ids 4 (top-bar back) and 7 (home button) both finish the activity; clicks from any other
        // view are ignored.
        switch (v.getId()) {
            case 4:
            case 7:
                handleBack();
                break;
        }

    }
}
