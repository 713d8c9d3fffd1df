/*
 * Hosts the live share flow. onCreate reads the share URL, image URL and live topic from intent
 * extras, hides the progress bar and at once shows a bottom share dialog. The dialog's cancel,
 * dismiss and share listeners each hold this activity and read its package-private fields, so
 * those fields must be set before showShareDialog runs. Results that come back from other
 * activities are passed on to the social callback handler.
 */
package com.belvaza.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.quanotra.MobileCampus.zzu.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.social.SocialCallbackHandler;
import com.belvaza.ui.widget.BottomMenuDialog;

public class LiveShareActivity extends Activity {


    String shareUrl;
    String shareLiveTopic;
    private String shareImgUrl;
    ProgressBar progressBar;
    /**
     * Plain Activity reference that the share listeners pass to share handlers and toasts.
     */
    Activity activity = this;

    private void showShareDialog() {
        ApplicationPreference preference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
        preference.getUserInfo();
        BottomMenuDialog shareDialog = new BottomMenuDialog(this);
        shareDialog.show();
        shareDialog.setOnCancelListener(new ShareCancelListener(this));
        shareDialog.setOnDismissListener(new ShareDismissListener(this));
        shareDialog.setOnShareListener(new ShareOptionsListener(this));

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SocialCallbackHandler.onActivityResult(this,requestCode,resultCode,data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_share);
        Intent intent = getIntent();
        shareUrl = intent.getStringExtra("shareUrl");
        shareImgUrl = intent.getStringExtra("shareImgUrl");
        shareLiveTopic = intent.getStringExtra("shareLiveTopic");
        progressBar = (ProgressBar) findViewById(net.drarara.pay.R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        // The dialog is shown last because ShareOptionsListener's constructor, run inside
        // showShareDialog, reads the topic and image that were just loaded.
        showShareDialog();
    }

    final Object getShareImage() {
        // Returns the image URL string when one was passed, otherwise the boxed drawable resource
        // id, so callers receive either a String or an Integer.
        return !TextUtils.isEmpty(shareImgUrl)?shareImgUrl:Integer.valueOf(R.drawable.share_log);
    }
}
