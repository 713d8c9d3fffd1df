package cn.drarara.hce.supwisdom.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.drarara.hce.supwisdom.util.ResourceHelper;
import cn.drarara.hce.supwisdom.widget.dialog.CustomProgressDialog;

/**
 * The Supwisdom screens' frame: a title bar (back, title, menu) over the screen's own layout, its
 * progress dialog and messages. Back finishes the screen, then {@link #afterFinish} runs; the menu
 * button goes to {@link #onHomeClick}, which hands the button to {@link #onContentViewReady} by default.
 */
public abstract class HceBaseActivity extends FragmentActivity {

    private TextView titleView;
    private View backButton;
    private View menuButton;
    private CustomProgressDialog progressDialog;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResId(this, "layout", "hce_layout_supwisdom_base"));
        ViewGroup body = (ViewGroup) findViewById(ResourceHelper.getResId(this, "id", "llBody"));
        getLayoutInflater().inflate(getLayoutId(), body, true);
        titleView = (TextView) findViewById(ResourceHelper.getResId(this, "id", "tvTitle"));
        backButton = findViewById(ResourceHelper.getResId(this, "id", "ibtnBack"));
        menuButton = findViewById(ResourceHelper.getResId(this, "id", "ibtnMenu"));
        backButton.setOnClickListener(new FinishClickListener(this));
        menuButton.setOnClickListener(new ActivityClickListener(this));
        titleView.setText(getTitle());
        initViews();
    }

    /** Looks up the screen's views; called once the layout is in place. */
    protected void initViews() {
    }

    /** The menu button was tapped and the screen's content is ready to anchor to it. */
    protected void onContentViewReady(View bodyView) {
    }

    protected void onHomeClick(View view) {
        onContentViewReady(view);
    }

    /** 0: the title bar carries the menu button; otherwise it has none. */
    protected void setTitleStyle(int style) {
        menuButton.setVisibility(style == 0 ? View.VISIBLE : View.GONE);
    }

    /** 0: the back button closes the screen; otherwise it is hidden. */
    protected void setBackButtonMode(int mode) {
        backButton.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
    }

    /** A view of the frame was tapped. */
    protected void onViewClick(View view) {
        if (view == menuButton) {
            onHomeClick(view);
        }
    }

    /** Runs once back has finished the screen. */
    protected void afterFinish() {
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void showProgress(String message, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.create(this, false);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void showProgressDialog(String message, boolean cancelable) {
        showProgress(message, cancelable);
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        showMessage(message);
    }

    public void showErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }
}
