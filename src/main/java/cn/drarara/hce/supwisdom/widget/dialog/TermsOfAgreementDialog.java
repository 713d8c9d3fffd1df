package cn.drarara.hce.supwisdom.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import cn.drarara.hce.supwisdom.util.BrowserLauncher;
import cn.drarara.hce.supwisdom.util.ResourceHelper;
import cn.drarara.hce.util.HceCoreUtil;

/** The service terms to agree to before activation: a link to the agreement, agree and disagree. */
public class TermsOfAgreementDialog extends BaseDialog implements View.OnClickListener {

    private View.OnClickListener agreeListener;

    private TermsOfAgreementDialog(Context context, int theme) {
        super(context, theme);
    }

    public static TermsOfAgreementDialog newInstance(Context context, View.OnClickListener agreeListener) {
        TermsOfAgreementDialog dialog = new TermsOfAgreementDialog(context, getDialogStyle(context));
        dialog.agreeListener = agreeListener;
        dialog.setCancelable(false);
        return dialog;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    @Override
    protected View createContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(ResourceHelper.getResourceId(context, "layout", "hce_layout_supwisdom_dialog_terms"), null);
        view.findViewById(ResourceHelper.getResourceId(context, "id", "tvTermsLink")).setOnClickListener(this);
        view.findViewById(ResourceHelper.getResourceId(context, "id", "btnAgree")).setOnClickListener(this);
        view.findViewById(ResourceHelper.getResourceId(context, "id", "btnDisagree")).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceHelper.getResourceId(getContext(), "id", "btnAgree")) {
            agreeListener.onClick(v);
        } else if (v.getId() == ResourceHelper.getResourceId(getContext(), "id", "btnDisagree")) {
            dismiss();
        } else {
            BrowserLauncher.openUrl(getContext(), HceCoreUtil.getAgreementUrl());
        }
    }
}
