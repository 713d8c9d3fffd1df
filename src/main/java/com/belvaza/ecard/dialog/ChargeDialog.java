/*
 * Runs a two-step charge flow inside one dialog: first a pay-way list page, then a password input
 * page. Both pages are stacked in one FrameLayout and switched by sliding them horizontally. Each
 * page is created once on first use and then reused. The pages list keeps them in the order they
 * were added, and currentPage marks the visible one, which the step methods and
 * ChargeDialogKeyListener use to find its neighbour. onCreate must run before any page is added,
 * because addPage writes into contentLayout, which is looked up there.
 */
package com.belvaza.ecard.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.ecard.order.ChargeOrder;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult;
import com.belvaza.ecard.widget.PasswordInputWidget;
import com.belvaza.ecard.widget.PayWayListWidget;
import com.belvaza.ui.widget.BaseDialog;
import com.belvaza.ui.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class ChargeDialog extends BaseDialog {
	PayWayListWidget payWayWidget;
	PasswordInputWidget passwordWidget;
	private String orderId;
	private ChargeOrder chargeOrder;
	private FrameLayout contentLayout;
	
	/**
	 * The pay-way page is always added first (index 0) and the password page second (index 1), so
	 * list order equals step order.
	 */
	List<View> pages = new ArrayList<View>();
	View currentPage;
	private int screenWidth;
	
	public ChargeDialog(Context context,String orderId,GetMyCardAndOtherCardInfoResult.Card_Modle card_Modle, String sendParamToServer) {
		super(context);
		this.orderId=orderId;
		chargeOrder = new ChargeOrder(context,card_Modle,sendParamToServer);
		// Screen width in pixels, used as the slide distance, so a page moved by it sits fully off
		// screen.
		screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Called from onCreate, so the pay-way page becomes page 0 and the current page before any
	 * other step.
	 */
	private void showPayWay () {
		if (payWayWidget==null) {
			payWayWidget = new PayWayListWidget(getContext());
			addPage(payWayWidget);
			payWayWidget.setOrderId(orderId);
			payWayWidget.setOnPayWayListener(new PayWayListener(this));
			payWayWidget.setChargeOrder(chargeOrder);
		}
		currentPage=payWayWidget;
	}
	
	private void addPage(View view) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		contentLayout.addView(view, params);
		pages.add(view);
	}
	
	/**
	 * Runs when a pay way is confirmed. reset() is called on every visit, so the password widget
	 * is reused without keeping the last input.
	 */
	final void showPasswordInput() {
		if (passwordWidget == null) {
			passwordWidget = new PasswordInputWidget(getContext());
			addPage(passwordWidget);
			passwordWidget.setOnInputListener(new PasswordInputListener(this));
			passwordWidget.setOnReturnListener(new PasswordReturnListener(this));
		}
		passwordWidget.reset();
		// showNextPage must run before currentPage changes: it looks up the pay-way page at index
		// 0 and slides page 1 in. If currentPage were set first, index 1 would be the last page
		// and no animation would run.
		showNextPage();
		currentPage=passwordWidget;
	}
	
	/**
	 * Slides the previous page in from the left while the current page leaves to the right, both
	 * over 500 ms. For example, with a screen 1080 px wide, page 0 moves from -1080 to 0 and page
	 * 1 from 0 to 1080.
	 */
	final void showPreviousPage() {
		int index = pages.indexOf(currentPage);
		if (index > -1) {
			if (index > 0) {
				ObjectAnimator.ofFloat(pages.get(index - 1), "translationX", -screenWidth, 0).setDuration(500).start();
				ObjectAnimator.ofFloat(currentPage, "translationX", 0, screenWidth).setDuration(500).start();
			}
		}
		// ChargeDialogKeyListener calls this only when the current index is above 0.
		currentPage = pages.get(index-1);
	}
	
	/**
	 * Only animates: it leaves currentPage unchanged, so the caller must set it afterwards. On the
	 * last page, or on a page not in the list, nothing moves.
	 */
	private void showNextPage() {
		int index = pages.indexOf(currentPage);
		if (index > -1) {
			if (index < pages.size() - 1) {
				ObjectAnimator.ofFloat(pages.get(index + 1), "translationX", screenWidth, 0).setDuration(500).start();
				ObjectAnimator.ofFloat(currentPage, "translationX", 0, -screenWidth).setDuration(500).start();
			}
		}
	}
	
	/**
	 * Asks whether to give up the charge. The positive listener closes both the prompt and this
	 * dialog; the negative listener closes only the prompt.
	 */
	final void confirmAbandon() {
		final ConfirmDialog messageDialog = new ConfirmDialog(getContext());
		messageDialog.setMessage("是否放弃本次交易");
		messageDialog.setDoubleButton(true);
		messageDialog.setPositiveButton("是", new ConfirmAbandonListener(this, messageDialog));
		messageDialog.setNegativeButton("否", new KeepChargeListener(this, messageDialog));
		messageDialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecard_dialog_charge);
		// Outside touches are ignored, and back presses go to the key listener, so the dialog
		// never closes by accident in mid-flow.
		setCanceledOnTouchOutside(false);
		setOnKeyListener(new ChargeDialogKeyListener(this));
		// This lookup must come before showPayWay, whose addPage needs contentLayout.
		contentLayout=(FrameLayout)findViewById(net.drarara.pay.R.id.fl_content);
		showPayWay();
	}

}
