/*
 * A drop-down menu of three buttons: help, disable and settings. showAt records the user info and
 * anchors the popup below a view, and each button click runs its action and then closes the popup.
 * Settings opens SettingsActivity with that user info, and help opens the help URL in a browser.
 * Disable shows a reused CommonNoTitleDialog whose confirm click goes to the listener given
 * through setClickListener.
 */
package cn.drarara.hce.supwisdom.widget.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.drarara.hce.supwisdom.SettingsActivity;
import cn.drarara.hce.supwisdom.util.BrowserLauncher;
import cn.drarara.hce.supwisdom.util.DensityUtil2;
import cn.drarara.hce.supwisdom.util.ResourceHelper;
import cn.drarara.hce.supwisdom.widget.dialog.CommonNoTitleDialog;
import cn.drarara.hce.supwisdom.widget.popup.base.BasePopup;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.vo.UserInfoVo;

public class PopupMenu extends BasePopup implements View.OnClickListener {
    private Context context;
    private UserInfoVo userInfo;
    private Button helpButton;
    private Button disabledButton;
    private Button settingsButton;

    private CommonNoTitleDialog dialog;

    /**
     * click listener
     */
    private View.OnClickListener clickListener;

    public PopupMenu(Context context) {
        // Must be assigned before initPopup, because initPopup calls createContentView, which
        // inflates with this context.
        this.context = context;

        initPopup();

        // Created once and shown again on each disable click, so a listener passed to it earlier
        // stays in place.
        dialog = new CommonNoTitleDialog(context);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(ResourceHelper.getResourceId(context, "layout","hce_layout_supwisdom_popup_main"), null);

        helpButton = view.findViewById(ResourceHelper.getResourceId(context,"id","btnPopupMenuHelp"));
        helpButton.setTextColor(DensityUtil2.createColorStateList(context.getResources().getColor(ResourceHelper.getResourceId(context, "color", "hce_color_supwisdom_title")), context.getResources().getColor(ResourceHelper.getResourceId(context, "color", "hce_color_supwisdom_content")), Color.TRANSPARENT, Color.TRANSPARENT));
        helpButton.setOnClickListener(this);

        disabledButton =  view.findViewById(ResourceHelper.getResourceId(context,"id","btnPopupMenuDisabled"));
        disabledButton.setTextColor(DensityUtil2.createColorStateList(context.getResources().getColor(ResourceHelper.getResourceId(context, "color", "hce_color_supwisdom_title")), context.getResources().getColor(ResourceHelper.getResourceId(context, "color", "hce_color_supwisdom_content")), Color.TRANSPARENT, Color.TRANSPARENT));
        disabledButton.setOnClickListener(this);

        settingsButton =  view.findViewById(ResourceHelper.getResourceId(context,"id","btnPopupMenuSettings"));
        settingsButton.setTextColor(DensityUtil2.createColorStateList(context.getResources().getColor(ResourceHelper.getResourceId(context, "color", "hce_color_supwisdom_title")), context.getResources().getColor(ResourceHelper.getResourceId(context, "color", "hce_color_supwisdom_content")), Color.TRANSPARENT, Color.TRANSPARENT));
        settingsButton.setOnClickListener(this);

        return view;
    }

    /**
     * Takes effect only on the next disable click, when it is copied into the dialog. Setting null
     * does not clear a listener that was already copied.
     */
    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Show popup menu
     *
     * @param info
     * @param anchorView
     */
    public void showAt(UserInfoVo info, View anchorView) {
        // Kept for the settings click. A popup opened through the inherited show(View) sends
        // whatever info the last showAt stored, or null if none.
        this.userInfo = info;

        super.show(anchorView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceHelper.getResourceId(context,"id","btnPopupMenuSettings")) {
            Intent intent = new Intent(context, SettingsActivity.class);
            intent.putExtra("KEY_PARAM_USER_INFO",userInfo);
            context.startActivity(intent);
        } else if (v.getId() == ResourceHelper.getResourceId(context,"id","btnPopupMenuHelp")) {
            BrowserLauncher.openUrl(context,HceCoreUtil.getHelpUrl());
        } else if (v.getId() == ResourceHelper.getResourceId(context,"id","btnPopupMenuDisabled")) {
            if (clickListener != null) {
                dialog.setClickListener(clickListener);
            }
            dialog.show();
        }

        // Runs after every click, whichever branch matched, so the popup closes even as the
        // confirm dialog opens.
        dismiss();
    }

}
