/*
 * Wraps a loading Dialog that is built lazily on the first show() and reused afterwards; release()
 * drops it, so the next show() builds a new one. The cancel flags from SetModeDisappear are read
 * only while building, so they must be set before that show(). The listener is told on every
 * dismissal.
 */
package com.bralefen.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.liveinteract.gift.listener.GiftEventListener;

public class ProgressDialog
{
	private Context mContext;
	private Dialog mDialog;
	private TextView mLoadingText;
	private boolean bCancelable = false;
	private boolean bTouchDisappear = false;
	GiftEventListener mListener;
	public ProgressDialog(Context context)
	{
		this.mContext = context;
	}
	/**
	 * 设置消失模式
	 * @param bCancelable
	 * @param bTouchDisappear
	 */
	public void SetModeDisappear(boolean bCancelable,boolean bTouchDisappear,GiftEventListener listener)
	{
		this.bCancelable = bCancelable;
		this.bTouchDisappear = bTouchDisappear;
		this.mListener = listener;
	}
	public void dismiss()
	{
		// Does nothing before the first show() or when the dialog is already hidden.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public boolean isShowing() {
		if (mDialog != null) {
			return mDialog.isShowing();
		}
		return false;
	}

	public void release()
	{
		dismiss();
		mDialog = null;
		// After this, setText is ignored until show() rebuilds the dialog.
		mLoadingText = null;
	}
	/**
	 * 设置提示语
	 */
	public void setText(String text)
	{
		// Null until the first show(), so earlier text is dropped. show() sets the default loading
		// string only when it builds the dialog, so text set later survives repeated show() calls.
		if (mLoadingText != null) {
			mLoadingText.setText(text);
		}
	}
	public void show()
	{
		if (mDialog == null) {
			mDialog = new Dialog(mContext,R.style.hj_ui_dialog_dim_style);
		    mDialog.setContentView(R.layout.hj_ui_live_interact_progress_view);
			mDialog.setCancelable(bCancelable);
	        mDialog.setCanceledOnTouchOutside(bTouchDisappear);
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Fires for dismiss(), release(), back-key cancel and outside touches alike.
					// The field is read at that moment, so a later SetModeDisappear still takes
					// effect here.
					if(mListener!=null){
					mListener.onCloseLoading();
					}
					
				}
			});
			mLoadingText = (TextView) mDialog.findViewById(R.id.dlg_text_info);
			mLoadingText.setText(R.string.hj_ui_text_loading_later);
		}
		mDialog.show();
	}
}
