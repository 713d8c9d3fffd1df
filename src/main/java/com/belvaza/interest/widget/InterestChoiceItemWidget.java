package com.belvaza.interest.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.interest.model.ChoiceInterestItem;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;
import com.quanotra.MobileCampus.zzu.R;

/** A chosen circle on the list's top: its cover and name; a tap opens it. */
public class InterestChoiceItemWidget extends AbsLinearLayout {
    private ImageView coverView;
    private TextView nameText;

    public InterestChoiceItemWidget(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.interest_choice_item;
    }

    @Override
    protected void initViews() {
        coverView = findView(R.id.iv_interest_cover);
        nameText = findView(R.id.tv_name);
    }

    public ImageView getCoverView() {
        return coverView;
    }

    public void bindItem(ChoiceInterestItem item) {
        ImageLoader.load(getContext(), item.getImage()).placeholder(R.drawable.icon_default_picture).into(coverView);
        nameText.setText(item.getName());
        setOnClickListener(new InterestChoiceItemClickListener(this, item));
    }

    static void onChoiceSelected(InterestChoiceItemWidget widget, ChoiceInterestItem item) {
        widget.getContext().startActivity(InterestHomeActivity.createIntent(widget.getContext(), item.getId(), item.getName()));
    }
}
