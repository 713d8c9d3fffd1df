/*
 * Shows the user's card screen for NFC use. initViews resolves every view by resource name through
 * ResourceHelper, sets a default avatar and wires the help button, then bindUserInfo fills in
 * school name, user name and a circle-cropped logo loaded with Glide. User data comes from the
 * host activity, which must be a MainActivity. When the device fails the HCE support check, the
 * tip text is replaced with a notice saying HCE is not supported.
 */
package cn.drarara.hce.supwisdom.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.MainActivity;
import cn.drarara.hce.supwisdom.base.BaseFragment;
import cn.drarara.hce.supwisdom.util.ResourceHelper;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.vo.UserInfoVo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class Fragment_NFC extends BaseFragment implements View.OnClickListener {
    private ImageView avatarView;
    private TextView schoolNameView;
    private TextView userNameView;
    private TextView tipView;
    private Button helpButton;

    private void bindUserInfo() {
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        UserInfoVo vo = ((MainActivity) getActivity()).getUserInfo();
        schoolNameView.setText(vo.getCustomerName());
        userNameView.setText(vo.getUserName());
        if (!HceCoreUtil.checkSupport4Hce(getActivity())) {
            tipView.setText("设备不支持HCE！");
        }
        // With a blank logo no request is made, so the default avatar set in initViews stays; that
        // same default serves as placeholder while loading and as the image on error.
        if (StringUtils.isNotBlank(vo.getCustomerLogo())) {
            int iconResId = ResourceHelper.getResourceId(getActivity(), "drawable", "icon_default_my");
            Glide.with(this).load(vo.getCustomerLogo()).placeholder(iconResId).error(iconResId).transform(new BitmapTransformation[]{new NfcCircleCropTransformation(this, getActivity())})
                    .into(avatarView);
        }
    }

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getResourceId(getActivity(), "layout", "hce_layout_supwisdom_fragment_nfc");
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.avatarView = ((ImageView) findView(ResourceHelper.getResourceId(getActivity(), "id", "ivUserHeader")));
        int iconResId = ResourceHelper.getResourceId(getActivity(), "drawable", "icon_default_my");
        // The default image is applied only when the lookup returns a nonzero id; otherwise the
        // ImageView keeps whatever the layout gives it.
        if (iconResId != 0) {
            this.avatarView.setImageResource(iconResId);
        }
        this.schoolNameView = ((TextView) findView(ResourceHelper.getResourceId(getActivity(), "id", "tvSchoolName")));
        this.userNameView = ((TextView) findView(ResourceHelper.getResourceId(getActivity(), "id", "tvUserName")));
        this.tipView = ((TextView) findView(ResourceHelper.getResourceId(getActivity(), "id", "tvTip")));
        this.helpButton = ((Button) findView(ResourceHelper.getResourceId(getActivity(), "id", "btnNfcHelp")));
        this.helpButton.setOnClickListener(this);
        // Must run after the lookups above, because it writes into those views.
        bindUserInfo();
    }

    @Override
    public void onClick(View view) {
        // The id is resolved by name on each click rather than cached, so the match holds only
        // while the layout's button keeps this name.
        if (view.getId() == ResourceHelper.getResourceId(getActivity(), "id", "btnNfcHelp")) {
            showNfcHelp();
        }
    }
}
