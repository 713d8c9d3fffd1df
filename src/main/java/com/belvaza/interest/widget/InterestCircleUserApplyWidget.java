package com.belvaza.interest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaza.interest.model.InterestCircleUserApply;
import com.belvaza.interest.support.InterestCircleApplyBusiness;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;
import com.quanotra.MobileCampus.zzu.R;

/** One application to join a circle, with the admin's agree and refuse buttons. */
public class InterestCircleUserApplyWidget extends AbsLinearLayout {

    /** Hears the admin's decision on an application. */
    public interface ApplyResultListener {
        void onApplyResult(InterestCircleUserApply apply, boolean isPass, String reason);
    }

    ApplyResultListener listener;
    InterestCircleUserApply apply;
    private ImageView avatar;
    private TextView nameText;
    private TextView reasonText;
    private View divider;

    public InterestCircleUserApplyWidget(Context context) {
        super(context);
    }

    public InterestCircleUserApplyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.interest_item_user_apply;
    }

    @Override
    protected void initViews() {
        avatar = findView(R.id.iv_portrait);
        nameText = findView(R.id.tv_itemName);
        reasonText = findView(R.id.tv_content);
        divider = findView(R.id.view_split);
        findView(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InterestCircleApplyBusiness().approve(apply, true, new InterestCircleApplyBusiness.ApplyCallback() {
                    @Override
                    public void onResult(String message) {
                        if (listener != null) {
                            listener.onApplyResult(apply, true, message);
                        }
                    }
                });
            }
        });
        findView(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InterestCircleApplyBusiness().approve(apply, false, new InterestCircleApplyListener(InterestCircleUserApplyWidget.this));
            }
        });
    }

    public void bindApply(InterestCircleUserApply apply) {
        this.apply = apply;
        ImageLoader.load(getContext(), apply.getIcon()).circle(true).placeholder(R.drawable.icon_default_avathor).into(avatar);
        nameText.setText(apply.getName());
        reasonText.setText(apply.getReason());
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setApplyResultListener(ApplyResultListener listener) {
        this.listener = listener;
    }
}
