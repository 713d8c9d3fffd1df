/*
 * Dialog offering two sources for a header image, camera capture or the SD card, plus cancel.
 * onCreate wires all three text views to this dialog's click handler. Each click dismisses the
 * dialog before passing a capture or SD-card choice to the listener set through
 * setOnHeaderSelectListener.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvaza.ui.widget.BaseDialog;

import net.drarara.pay.R;

public class HeaderSelectDialog extends BaseDialog  implements View.OnClickListener{

	/**
	 * Optional receiver of the choice; when it is null, a choice just closes the dialog.
	 */
	private OnHeaderSelectListener listener;
	
	private TextView captureView;
	
	private TextView imageSdCardView;
	
	private TextView cancelView;
	
	public HeaderSelectDialog(Context context) {
		super(context);
	}

	public void setOnHeaderSelectListener(OnHeaderSelectListener l){
		listener = l;
	}
	
	@Override
	public void onClick(View v) {
		// Because the dialog is dismissed before the switch, every option closes it, including
		// cancel, which has no case.
		dismiss();
		switch(v.getId()){
		case R.id.tvCapture:
			if(listener!=null){
				listener.onCapture();
			}
			break;
		case R.id.tvImageSdCard:
			if(listener!=null){
				listener.onImageSdCard();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout comes from a different R class than the view ids, so the ids must exist in
		// that layout or findViewById returns null.
		setContentView(com.quanotra.MobileCampus.zzu.R.layout.dialog_header_select);
		captureView = (TextView)findViewById(R.id.tvCapture);
		captureView.setOnClickListener(this);
		imageSdCardView = (TextView)findViewById(R.id.tvImageSdCard);
		imageSdCardView.setOnClickListener(this);
		cancelView = (TextView)findViewById(R.id.tvCancel);
		cancelView.setOnClickListener(this);
	}

	public interface OnHeaderSelectListener{
		
		void onCapture();
		
		void onImageSdCard();
	}
}
