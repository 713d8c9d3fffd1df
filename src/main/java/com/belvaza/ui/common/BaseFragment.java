package com.belvaza.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment made of its own layout: the layout is inflated, then its views are set up (initRootView,
 * initView, initViews) and its data loaded (initData). onLazyLoad runs the first time it is shown, onVisible
 * each time.
 */
public abstract class BaseFragment extends Fragment {

	protected View rootView;
	protected boolean loaded;

	protected abstract int getLayoutId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutId(), container, false);
		initRootView(rootView);
		initView();
		initViews();
		initData();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getUserVisibleHint() && !isHidden()) {
			onTabShown();
		}
	}

	protected void initRootView(View rootView) {
	}

	protected void initView() {
	}

	protected void initViews() {
	}

	protected void initData() {
	}

	protected void onLazyLoad() {
	}

	protected void onVisible() {
	}

	/** The fragment's tab is shown; before its views exist, onResume tells it once they do. */
	public void onTabShown() {
		if (rootView == null) {
			return;
		}
		if (!loaded) {
			loaded = true;
			onLazyLoad();
		}
		onVisible();
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int id) {
		return (T) rootView.findViewById(id);
	}
}
