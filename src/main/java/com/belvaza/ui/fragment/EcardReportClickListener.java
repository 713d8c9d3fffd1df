package com.belvaza.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.ui.activity.ecard.EcardBindActivity;

/** The e-card widget's "bind card": card binding opens, and the home data is asked again when it binds. */
class EcardReportClickListener implements View.OnClickListener {

    final FragmentHomeNew fragment;

    EcardReportClickListener(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), EcardBindActivity.class);
        intent.putExtra("flag", R.id.Activity_index_main_content);
        fragment.getActivity().startActivityForResult(intent, 7);
    }
}
