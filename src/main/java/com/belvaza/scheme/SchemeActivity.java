package com.belvaza.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.EcardVersion;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.support.HJLiveDataTransfer;
import com.belvaza.scheme.support.JdkplDataTransfer;
import com.belvaza.scheme.support.PublishFriendCirclePageDataTransfer;
import com.belvaza.scheme.support.SupwisdomScanResultDataTransfer;
import com.belvaza.scheme.support.SupwisdomVirtualEcardDataTransfer;
import com.belvaza.scheme.support.VirtualEcardDataTransfer;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;
import com.belvaza.utils.LoginLauncher;
import com.belvaza.webview.activity.WXWebViewActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import cn.drarara.nfc.ecard.fzinfolk.FZinfoLKActivity;
import cn.drarara.nfc.ecard.fzinfolk.base.BaseFZinfoLKActivity;

/**
 * The router of the app's links (campus://, belvaza://, campusapp://, as the manifest declares them): the
 * link's page= names its transfer, which gets the link's data=; a page that needs login sends a signed-out user
 * to login. The screen shows nothing and closes once another screen covers it.
 */
public class SchemeActivity extends Activity {

    static AbsSchemeDataTransfer transferOf(String page) {
        if ("hjlive".equals(page)) {
            return new HJLiveDataTransfer();
        } else if ("jdkpl".equals(page)) {
            return new JdkplDataTransfer();
        } else if ("publishFriendCircle".equals(page)) {
            return new PublishFriendCirclePageDataTransfer();
        } else if ("supwisdomScanResult".equals(page)) {
            return new SupwisdomScanResultDataTransfer();
        } else if ("supwisdomVirtualEcard".equals(page)) {
            return new SupwisdomVirtualEcardDataTransfer();
        } else if ("virtualEcard".equals(page)) {
            return new VirtualEcardDataTransfer();
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        String page = uri == null ? null : uri.getQueryParameter("page");
        String data = uri == null ? null : uri.getQueryParameter("data");
        if (!route(page, data)) {
            finish();
        }
    }

    /** Follows the link; false when nothing stays open on this screen. */
    private boolean route(String page, String data) {
        boolean signedIn = !TextUtils.isEmpty(BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class).getToken());
        if ("webBrowser".equals(page)) {
            // Any app or page may send this link, so its page opens without the user's token and id.
            WXWebViewActivity.launchPage(this, "", JSON.parseObject(data).getString("url"), true);
            return false;
        }
        AbsSchemeDataTransfer transfer = transferOf(page);
        if (!signedIn && (transfer == null ? "fzinfolk".equals(page) : transfer.needLogin())) {
            new LoginLauncher(this).launch();
            return false;
        }
        LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        if ("fzinfolk".equals(page)) {
            EcardVersion version = JSON.parseObject(user.geteCardVersion(), EcardVersion.class);
            Intent claim = new Intent(this, FZinfoLKActivity.class)
                    .putExtra(BaseFZinfoLKActivity.KEY_PARAM_CUSTOMERCODE, String.valueOf(user.getCustomId()))
                    .putExtra(BaseFZinfoLKActivity.KEY_PARAM_UNITCODE, user.getEcardCustomerid())
                    .putExtra(BaseFZinfoLKActivity.KEY_PARAM_MOBILE, user.getMobile())
                    .putExtra(BaseFZinfoLKActivity.KEY_PARAM_USERID, String.valueOf(user.getId()))
                    .putExtra(BaseFZinfoLKActivity.KEY_PARAM_SCHOOLNAME, user.getCustomName_());
            if (version != null) { // a school without its own card system runs the screen's default one
                claim.putExtra(BaseFZinfoLKActivity.KEY_PARAM_ECARDCODE, version.getCode());
            }
            startActivity(claim);
            return false;
        }
        if (transfer == null) {
            return false;
        }
        transfer.setContext(this);
        HashMap<String, Object> values = new HashMap<String, Object>();
        if (!transfer.transfer(values, data)) {
            return true;
        }
        Intent intent = BbsPostNoteActivity.buildIntent(false);
        for (Map.Entry<String, Object> value : values.entrySet()) {
            intent.putExtra(value.getKey(), (Serializable) value.getValue());
        }
        startActivity(intent);
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
}
