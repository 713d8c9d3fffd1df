package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.common.lib.widget.AbsLinearLayout;

public class SubAppGroupItem extends AbsLinearLayout
{

    private TextView titleText;

    public SubAppGroupItem(Context context)
    {
        super(context);
    }

    public SubAppGroupItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.basebusiness_list_item_sub_app_group;
    }

    public void setTitle(String text){
        titleText.setText(text);
    }

    @Override
    protected void findViews()
    {
        // Looks up the id from net.drarara.pay.R, not the app's R, so the layout must contain a
        // view with that id.
        titleText = (TextView) findView(net.drarara.pay.R.id.textView);
    }
}
