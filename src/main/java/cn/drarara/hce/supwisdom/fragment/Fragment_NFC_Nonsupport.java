/*
 * Shows the card screen for a device that may lack NFC. Views are resolved by resource name in
 * initViews, the tip text is turned into a tap target, and bindUserInfo fills in school name, user
 * name and a circle-cropped logo loaded with Glide. User data comes from the host activity, which
 * must be a MainActivity. The tip and the help button share one listener, which tells them apart
 * by view id: the tip opens helpUrl in a browser, the button shows the in-app NFC help. Unlike the
 * supported-device screen, no HCE check is made here.
 */
package cn.drarara.hce.supwisdom.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.MainActivity;
import cn.drarara.hce.supwisdom.base.BaseFragment;
import cn.drarara.hce.supwisdom.util.BrowserLauncher;
import cn.drarara.hce.supwisdom.util.ResourceHelper;
import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.vo.UserInfoVo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class Fragment_NFC_Nonsupport extends BaseFragment implements View.OnClickListener {

    /**
     * Page opened when the tip is tapped; being public and static, one value is shared by every
     * instance.
     */
    public static String helpUrl = "https://m.school-card.example/h5/html/nfc_phone/index.html";
    private ImageView avatarView;
    private TextView schoolNameView;
    private TextView userNameView;
    private TextView tipView;
    private Button helpButton;

    private void bindUserInfo() {
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        UserInfoVo vo = ((MainActivity) getActivity()).getUserInfo();
        this.schoolNameView.setText(vo.getCustomerName());
        this.userNameView.setText(vo.getUserName());
        // A blank logo skips the request entirely, leaving the default avatar from initViews; the
        // same default is the placeholder and the error image.
        if (StringUtils.isNotBlank(vo.getCustomerLogo())) {
            int iconResId = ResourceHelper.getResourceId(getActivity(), "drawable", "icon_default_my");
            Glide.with(this).load(vo.getCustomerLogo()).placeholder(iconResId).error(iconResId).transform(new BitmapTransformation[]{new NonsupportCircleCropTransformation(this, getActivity())})
                    .into(this.avatarView);
        }
    }

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getResourceId(getActivity(), "layout", "hce_layout_supwisdom_fragment_nfc_nonsupport");
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.avatarView = ((ImageView) findView(ResourceHelper.getResourceId(getActivity(), "id", "ivUserHeader")));
        int iconResId = ResourceHelper.getResourceId(getActivity(), "drawable", "icon_default_my");
        // The default avatar is set only for a nonzero id, otherwise the layout's image stays.
        if (iconResId != 0) {
            this.avatarView.setImageResource(iconResId);
        }
        this.schoolNameView = ((TextView) findView(ResourceHelper.getResourceId(getActivity(), "id", "tvSchoolName")));
        this.userNameView = ((TextView) findView(ResourceHelper.getResourceId(getActivity(), "id", "tvUserName")));
        this.tipView = ((TextView) findView(ResourceHelper.getResourceId(getActivity(), "id", "tvTip")));
        // Makes the tip respond to taps and focus; onClick then routes it to the browser.
        this.tipView.setClickable(true);
        this.tipView.setFocusable(true);
        this.tipView.setOnClickListener(this);
        // The text tells the user the phone may not support NFC and invites a tap to see supported
        // phone models.
        this.tipView.setText("检测到您的手机可能不支持NFC功能\n(点击查看支持的手机型号)");
        this.helpButton = ((Button) findView(ResourceHelper.getResourceId(getActivity(), "id", "btnNfcHelp")));
        this.helpButton.setOnClickListener(this);
        // Runs after every view above is found, since it writes into them.
        bindUserInfo();
    }

    @Override
    public void onClick(View view) {
        // Both views share this listener, so the resolved id decides which action runs; a view
        // with neither id is ignored.
        if (view.getId() == ResourceHelper.getResourceId(getActivity(), "id", "tvTip")) {
            BrowserLauncher.openUrl(getActivity(), helpUrl);
        } else if (view.getId() == ResourceHelper.getResourceId(getActivity(), "id", "btnNfcHelp")) {
            showNfcHelp();
        }
    }
}
