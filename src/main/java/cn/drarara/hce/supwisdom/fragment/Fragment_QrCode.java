/*
 * Shows the user's details beside a QR code that is kept up to date by two QrCodeRefresher
 * instances created in bindUserInfo. One runs QrCodeLoadTask with the argument 30, the other runs
 * PayResultPoller with 0.5; both receive the user info read from the host MainActivity.
 * QrCodeHandler, held in handler, puts a bitmap from a 1001 message into qrCodeView and shows a
 * 1002 message as a toast. Lifecycle calls drive the refreshers: the refresh button and onResume
 * restart the QR refresher, onPause pauses only that one, and onDestroy releases both.
 */
package cn.drarara.hce.supwisdom.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.MainActivity;
import cn.drarara.hce.supwisdom.base.BaseFragment;
import cn.drarara.hce.supwisdom.util.ActivityHelper;
import cn.drarara.hce.supwisdom.util.ResourceHelper;
import cn.drarara.hce.supwisdom.util.timer.QrCodeRefresher;
import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.vo.UserInfoVo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class Fragment_QrCode extends BaseFragment implements View.OnClickListener {
    private ImageView avatarView;
    private TextView schoolNameView;
    private TextView userNameView;
    /**
     * Package-private so QrCodeHandler can set the bitmap from a 1001 message on it.
     */
    ImageView qrCodeView;
    private ImageButton refreshButton;
    private QrCodeRefresher qrRefresher;
    private QrCodeRefresher secondaryRefresher;
    ActivityHelper activityHelper;
    PayResultTask statusListener;
    boolean active = false;
    /**
     * Created with the fragment; it holds the fragment only through a WeakReference, so queued
     * messages do not keep a destroyed fragment alive.
     */
    Handler handler = new QrCodeHandler(this);

    private void bindUserInfo() {
        // Built here rather than in a field initializer, because at construction the fragment has
        // no activity yet.
        this.activityHelper = new ActivityHelper(getActivity());
        UserInfoVo vo = ((MainActivity) getActivity()).getUserInfo();
        this.schoolNameView.setText(vo.getCustomerName());
        this.userNameView.setText(vo.getUserName());
        // A blank logo skips Glide, leaving the default avatar set in initViews; that default is
        // also the placeholder and error image.
        if (StringUtils.isNotBlank(vo.getCustomerLogo())) {
            int iconResId = ResourceHelper.getResourceId(getActivity(), "drawable", "icon_default_my");
            Glide.with(this).load(vo.getCustomerLogo()).placeholder(iconResId).error(iconResId).transform(new BitmapTransformation[]{new QrCodeCircleCropTransformation(this, getActivity())})
                    .into(this.avatarView);
        }
        // The two refreshers differ only in their float argument, 30 here and 0.5 below, and in
        // the task they run; both tasks are given the same vo read above.
        this.qrRefresher = new QrCodeRefresher(getActivity(), 30.0F, new QrCodeLoadTask(this, vo));
        this.qrRefresher.start();
        this.secondaryRefresher = new QrCodeRefresher(getActivity(), 0.5F, new PayResultPoller(this, vo));
        this.secondaryRefresher.start();
    }

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getResourceId(getActivity(), "layout", "hce_layout_supwisdom_fragment_qrcode");
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.avatarView = ((ImageView) findView(ResourceHelper.getResourceId(getActivity(), "id", "ivUserHeader")));
        int iconResId = ResourceHelper.getResourceId(getActivity(), "drawable", "icon_default_my");
        if (iconResId != 0) {
            this.avatarView.setImageResource(iconResId);
        }
        this.schoolNameView = ((TextView) findView(ResourceHelper.getResourceId(getActivity(), "id", "tvSchoolName")));
        this.userNameView = ((TextView) findView(ResourceHelper.getResourceId(getActivity(), "id", "tvUserName")));
        this.qrCodeView = ((ImageView) findView(ResourceHelper.getResourceId(getActivity(), "id", "ivErCode")));
        this.refreshButton = ((ImageButton) findView(ResourceHelper.getResourceId(getActivity(), "id", "ibtnErCodeRefresh")));
        this.refreshButton.setOnClickListener(this);
        // Must run last, because it fills the views found above and starts both refreshers.
        bindUserInfo();
    }

    @Override
    public void onClick(View view) {
        // The null check covers a tap before bindUserInfo has created the refresher; a tap
        // restarts the existing refresher instead of building a new one.
        if ((view.getId() == ResourceHelper.getResourceId(getActivity(), "id", "ibtnErCodeRefresh")) &&
                (this.qrRefresher != null)) {
            this.qrRefresher.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both refreshers are released here, since each was started in bindUserInfo; the null
        // checks cover a fragment destroyed before its views were set up.
        if (this.qrRefresher != null) {
            this.qrRefresher.release();
        }
        if (this.secondaryRefresher != null) {
            this.secondaryRefresher.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.qrRefresher != null) {
            // Only the QR refresher is paused; the secondary refresher keeps running until
            // onDestroy releases it.
            this.qrRefresher.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the QR refresher that onPause paused; nothing happens if bindUserInfo has not
        // yet created it.
        if (this.qrRefresher != null) {
            this.qrRefresher.start();
        }
    }
}
