package cn.drarara.hce.supwisdom;

import android.widget.RadioGroup;

/** Hands the checked tab button to the screen. */
class TabCheckListener2 implements RadioGroup.OnCheckedChangeListener {

    private final MainActivity_old activity;

    TabCheckListener2(MainActivity_old activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.onTabChecked(checkedId);
    }
}
