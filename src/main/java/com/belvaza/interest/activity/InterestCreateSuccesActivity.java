package com.belvaza.interest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvaza.interest.model.InterestInfo;
import com.belvaza.ui.activity.BaseActivity;
import com.quanotra.MobileCampus.zzu.R;

/** The new circle is made: the search and type screens are told to close, and the user may enter it. */
public class InterestCreateSuccesActivity extends BaseActivity implements View.OnClickListener {
    public static final String ACTION_CREATE_SUCCESS = "com.belvaza.interest.create_success";
    private static final String INFO = "info";

    InterestInfo info;

    public static Intent createIntent(Context context, InterestInfo info) {
        return new Intent(context, InterestCreateSuccesActivity.class).putExtra(INFO, info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_activity_create_success);
        info = (InterestInfo) getIntent().getSerializableExtra(INFO);
        ((TextView) findView(R.id.tv_name)).setText(info.getName());
        findView(R.id.btn_enter).setOnClickListener(this);
        sendBroadcast(new Intent(ACTION_CREATE_SUCCESS));
    }

    @Override
    public void onClick(View v) {
        startActivity(InterestHomeActivity.createIntent(this, info.getId(), info.getName()));
        finish();
    }
}
