package cn.drarara.hce.supwisdom;

import android.widget.RadioGroup;

/** Hands the checked tab button to the screen. */
class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

    private final MainActivity activity;

    TabCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.onTabChecked(checkedId);
    }
}
