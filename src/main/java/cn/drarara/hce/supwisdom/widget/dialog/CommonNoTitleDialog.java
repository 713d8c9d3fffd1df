/*
 * A centered confirm dialog with a tip text and two buttons, built from a layout resource looked
 * up by name. Cancel closes the dialog itself. Confirm only forwards the click to the listener
 * given through setClickListener, so that listener decides whether the dialog closes. Both buttons
 * get state-dependent text colors and backgrounds from DensityUtil2 helpers.
 */
package cn.drarara.hce.supwisdom.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.util.DensityUtil2;
import cn.drarara.hce.supwisdom.util.ResourceHelper;

/**
 * Common text dialog, no title.
 */
public class CommonNoTitleDialog extends BaseDialog implements View.OnClickListener {
    /**
     * These view fields are assigned in createContentView, which runs inside the base constructor.
     * They therefore carry no initializers, which would otherwise clear them afterwards.
     */
    private TextView tipText;
    private Button cancelButton;
    private Button confirmButton;

    /**
     * 单例
     */
    private static CommonNoTitleDialog instance = null;
    /**
     * 点击监听
     */
    private View.OnClickListener clickListener;

    public CommonNoTitleDialog(Context context) {
        super(context);
    }

    /**
     * Overrides the base bottom placement so the dialog sits in the middle of its window.
     */
    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 设置消息监听
     *
     * @param listener 事务监听
     */
    public void setClickListener(View.OnClickListener listener) {
        // Replaces any earlier listener. It may be set any time after construction, because
        // onClick reads the field at click time. While it is null, the confirm button does
        // nothing.
        this.clickListener = listener;
    }

    @Override
    protected View createContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(ResourceHelper.getResourceId(context, "layout","hce_layout_supwisdom_dialog_common_notitle"), null);

        tipText = view.findViewById(ResourceHelper.getResourceId(context,"id","tvTip"));

        cancelButton = view.findViewById(ResourceHelper.getResourceId(context,"id","btnCancel"));
        cancelButton.setTextColor(DensityUtil2.createColorStateList(context.getResources().getColor(ResourceHelper.getResourceId(context, "color", "hce_color_supwisdom_content")), context.getResources().getColor(ResourceHelper.getResourceId(context, "color", "hce_color_supwisdom_title")), Color.TRANSPARENT, Color.TRANSPARENT));
        cancelButton.setOnClickListener(this);

        confirmButton =  view.findViewById(ResourceHelper.getResourceId(context,"id","btnConfirm"));
        confirmButton.setTextColor(DensityUtil2.createColorStateList(Color.parseColor("#FFB830"), context.getResources().getColor(ResourceHelper.getResourceId(context, "color", "hce_color_supwisdom_main_bg")), Color.TRANSPARENT, Color.parseColor("#DDDDDD")));
        confirmButton.setOnClickListener(this);

        // View.setBackground exists only from API 16 (JELLY_BEAN). Older releases get the same
        // drawables through the deprecated setBackgroundDrawable.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            cancelButton.setBackground(DensityUtil2.createStateDrawable(context, ResourceHelper.getResourceId(context, "drawable", "hce_drawable_button_roundedcorners_lb_bg_white_top_right_line_normal"), ResourceHelper.getResourceId(context, "drawable", "hce_drawable_button_roundedcorners_lb_bg_white_top_right_line_pressed"), -1, -1));
            confirmButton.setBackground(DensityUtil2.createStateDrawable(context, ResourceHelper.getResourceId(context, "drawable", "hce_drawable_button_roundedcorners_rb_bg_white_top_line_normal"), ResourceHelper.getResourceId(context, "drawable", "hce_drawable_button_roundedcorners_rb_bg_white_top_line_pressed"), -1, -1));
        } else {
            cancelButton.setBackgroundDrawable(DensityUtil2.createStateDrawable(context, ResourceHelper.getResourceId(context, "drawable", "hce_drawable_button_roundedcorners_lb_bg_white_top_right_line_normal"), ResourceHelper.getResourceId(context, "drawable", "hce_drawable_button_roundedcorners_lb_bg_white_top_right_line_pressed"), -1, -1));
            confirmButton.setBackgroundDrawable(DensityUtil2.createStateDrawable(context, ResourceHelper.getResourceId(context, "drawable", "hce_drawable_button_roundedcorners_rb_bg_white_top_line_normal"), ResourceHelper.getResourceId(context, "drawable", "hce_drawable_button_roundedcorners_rb_bg_white_top_line_pressed"), -1, -1));
        }

        return view;
    }


    @Override
    public void onClick(View v) {
        // Ids are resolved by name at click time, so this matching relies on the same resource
        // names that createContentView used.
        if (v.getId() == ResourceHelper.getResourceId(getContext(),"id","btnCancel")) {
            dismiss();
        } else if (v.getId() == ResourceHelper.getResourceId(getContext(),"id","btnConfirm")) {
            // The dialog stays open after confirm. With no listener set, the tap has no effect at
            // all.
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }
}
