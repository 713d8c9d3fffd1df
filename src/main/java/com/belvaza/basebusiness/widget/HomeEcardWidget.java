/*
 * Home header for a signed-in user: school badge, school name, student line, balance, virtual
 * card, recharge and bind-card actions. setEcardInfo formats the balance. refreshUserInfo reads
 * the stored user from ApplicationPreference and switches the student line, the virtual card and
 * the bind button. The owner supplies click handlers through the setters. initView also sizes a
 * status-bar spacer on API 21 and later.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.basebusiness.business.StatusBarUtils;
import com.belvaza.common.lib.widget.AbsLinearLayout;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.index.SchoolInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.ImageLoader;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class HomeEcardWidget extends AbsLinearLayout {

    private ImageView schoolBadge;
    private TextView schoolName;
    private TextView studentInfo;
    private View virtualCard;
    private TextView moneyText;
    private TextView rechargeButton;
    private TextView bindCardButton;
    private View bindLayout;
    private View schoolLayout;

    public HomeEcardWidget(Context context) {
        super(context);
    }

    public HomeEcardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.basebusiness_widget_home_ecard;
    }

    public void setSchoolAlpha(float alpha) {
        schoolLayout.setAlpha(alpha);
    }

    public void setVirtualCardClickListener(OnClickListener listener) {
        virtualCard.setOnClickListener(listener);
    }

    public void setEcardInfo(LoginEcardInfoResult info) {
        if (info != null) {
            // DecimalFormat rounds HALF_EVEN by default, so a sum of 1.005 shows as 1.00 and 1.015
            // as 1.02.
            DecimalFormat format = new DecimalFormat("0.00");
            // The balance is mainFare plus subsidyFare with two decimals, for example 12.5 + 3
            // becomes "15.50". An empty mainFare shows "--.--", a null or empty subsidyFare counts
            // as zero, and a non-numeric subsidyFare throws.
            String balace = !TextUtils.isEmpty(info.getMainFare()) ? format.format(new BigDecimal(info.getMainFare())
                    .add(TextUtils.isEmpty(info.getSubsidyFare()) ? BigDecimal.ZERO
                            : new BigDecimal(info.getSubsidyFare()))) : "--.--";
            // The yuan sign is added only here, so an empty mainFare shows "¥--.--" while a null
            // info shows "--.--" with no sign.
            moneyText.setText("¥" + balace);
        } else {
            moneyText.setText("--.--");
        }
    }

    public void loadSchoolIcon(SchoolInfo schoolInfo) {
        // A null schoolInfo leaves the current badge in place. Otherwise the badge shows a round
        // placeholder until the icon loads.
        if (schoolInfo != null) {
            ImageLoader.load(getContext(), schoolInfo.getIcon())
                    .placeholder(R.drawable.icon_default_avator)
                    .round(true)
                    .into(schoolBadge);
        }
    }

    @Override
    protected void initView() {
        schoolBadge = (ImageView) findView(R.id.iv_school_badge);
        schoolName = (TextView) findView(R.id.tv_school_name);
        studentInfo = (TextView) findView(R.id.tv_student_info);
        virtualCard = findView(R.id.fl_virtual_card);
        moneyText = (TextView) findView(net.drarara.pay.R.id.tv_money);
        rechargeButton = (TextView) findView(R.id.btn_recharge);
        bindCardButton = (TextView) findView(R.id.btn_bind_card);
        bindLayout = findView(R.id.rl_bind);
        schoolLayout = findView(R.id.ll_school);
        View statusView = findView(R.id.view_status);
        // Below API 21 the spacer is removed. On API 21 and later its height is set to the status
        // bar height.
        if (Build.VERSION.SDK_INT >= 21) {
            statusView.setVisibility(VISIBLE);
            // The height is written into the existing layout params and takes effect at the next
            // layout pass.
            statusView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            statusView.setVisibility(GONE);
        }
    }

    public void setRechargeClickListener(OnClickListener listener) {
        rechargeButton.setOnClickListener(listener);
    }

    public void refreshUserInfo() {
        LoginUserResult info = ApplicationPreference.getInstance().getUserInfo();
        // When no user is stored, every view keeps its current content.
        if (info != null) {
            this.schoolBadge = (ImageView) findView(R.id.iv_school_badge);
            this.schoolName.setText(info.getCustomName_());
            // Users with a bound card see their name and card number; others see a prompt for
            // checking balance, checking details and recharging.
            if (info.getIsBindEcard()) {
                this.studentInfo.setText(info.getName() + " " + info.getUserSn());
            } else {
                studentInfo.setText("查余额／查明细／充值校园卡");
            }
            // The virtual card entry is shown only when the stored user has one.
            if (info.getVirtualCard()) {
                this.virtualCard.setVisibility(View.VISIBLE);
            } else {
                this.virtualCard.setVisibility(View.GONE);
            }
            // The bind-card button appears only for users with no bound card; bindLayout is hidden
            // in both cases.
            if (info.getIsBindEcard()) {
                bindLayout.setVisibility(View.GONE);
                bindCardButton.setVisibility(View.GONE);
            } else {
                bindLayout.setVisibility(View.GONE);
                bindCardButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setBindCardClickListener(OnClickListener listener) {
        bindCardButton.setOnClickListener(listener);
    }
}
