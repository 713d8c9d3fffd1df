/*
 * One selectable circle-type cell with a round type image, a name, and two overlay marks that
 * setSelected toggles together. initViews must run before bindType or setSelected, since both use
 * the views it looks up.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.interest.model.InterestType;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

import java.util.List;

public class InterestTypeItemWidget extends AbsLinearLayout {

    private ImageView typeImage;
    private ImageView selectedImage;
    private ImageView selectedTagImage;
    private TextView typeText;

    public InterestTypeItemWidget(Context context) {
        super(context);
    }

    public InterestTypeItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.interest_list_type_item;
    }


    public void bindType(InterestType type) {
        // An empty image list gives an empty URI instead of an index error, and the placeholder
        // drawable covers loading.
        List<String> images = type.getImageList();
        String uri = images.size() > 0 ? images.get(0) : "";

        ImageLoader.load(getContext(), uri)
                .placeholder(R.drawable.icon_default_avator)
                .circle(true)
                .into(typeImage);

        typeText.setText(type.getName());
    }

    @Override
    protected void initViews() {
        typeImage = findView(R.id.iv_interest_type);
        selectedImage = findView(R.id.iv_selected);
        selectedTagImage = findView(R.id.iv_selected_tag);
        typeText = findView(R.id.tv_type);
    }


    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            selectedImage.setVisibility(VISIBLE);
            selectedTagImage.setVisibility(VISIBLE);
        } else {
            selectedImage.setVisibility(INVISIBLE);
            selectedTagImage.setVisibility(INVISIBLE);
        }
    }
}
