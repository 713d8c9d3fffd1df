package cn.drarara.hce.supwisdom.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.drarara.hce.supwisdom.util.BrowserLauncher;
import cn.drarara.hce.supwisdom.widget.dialog.CustomProgressDialog;
import cn.drarara.hce.util.HceCoreUtil;

/** A tab of the Supwisdom screen: its layout, view lookup, messages, progress and the help page. */
public abstract class BaseFragment extends Fragment {

    private View rootView;
    private CustomProgressDialog progressDialog;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /** Looks up the tab's views; called once its layout is inflated. */
    protected void initViews() {
    }

    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    public void showToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showLoading(String message, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.create(getActivity(), false);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void vibrate(long millis) {
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }

    public int getScreenWidth() {
        return getActivity().getResources().getDisplayMetrics().widthPixels;
    }

    protected void showNfcHelp() {
        BrowserLauncher.openUrl(getActivity(), HceCoreUtil.getHelpUrl());
    }
}
