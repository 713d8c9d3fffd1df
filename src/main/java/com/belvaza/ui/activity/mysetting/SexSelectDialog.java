/*
 * Dialog for picking male or female, with a cancel option. All three views go to one click
 * handler, which dismisses the dialog and then notifies the listener of a male or female choice.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.ui.widget.BaseDialog;

public class SexSelectDialog extends BaseDialog implements View.OnClickListener{

	/**
	 * May be null, in which case a choice only closes the dialog.
	 */
	private OnSexSelectListener listener;
	
	private TextView maleView;
	
	private TextView femaleView;
	
	private TextView cancelView;
	
	/**
	 * The constructor is protected, so only this package or subclasses can create the dialog.
	 */
	protected SexSelectDialog(Context context) {
		super(context);
	}

	public void setOnSexSelectListener(OnSexSelectListener l){
		listener = l;
	}
	
	@Override
	public void onClick(View v) {
		dismiss();
		switch(v.getId()){
		case R.id.tvMale:
			if(listener!=null){
				listener.onMale();
			}
			break;
		case R.id.tvFemale:
			if(listener!=null){
				listener.onFemale();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sex_select);
		maleView = (TextView)findViewById(R.id.tvMale);
		maleView.setOnClickListener(this);
		femaleView = (TextView)findViewById(R.id.tvFemale);
		femaleView.setOnClickListener(this);
		// The cancel id comes from a different R class than the other ids; onClick has no case for
		// it, so tapping it only dismisses the dialog.
		cancelView = (TextView)findViewById(net.drarara.pay.R.id.tvCancel);
		cancelView.setOnClickListener(this);
	}

	public interface OnSexSelectListener{
		
		void onMale();
		
		void onFemale();
	}
}
