package com.belvaza.ui.activity.ecard;

import com.belvaza.ui.common.AppBaseActivity;
import com.quanotra.MobileCampus.zzu.R;

/** Help on binding the campus card: what the bind form asks for, and where a forgotten password is reset. */
public class CardBindHelpActivity extends AppBaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.activity_card_bind_help;
    }

    @Override
    protected void onCreate() {
        setTitleMessage(R.string.card_bind_help_title);
    }
}
