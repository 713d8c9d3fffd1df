package com.belvaza.common;

import android.app.Activity;
import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.BaseResponseData;
import com.belvaza.rest.entities.ecard.LoginEcardInfoRequest;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.ConfirmDialog;

/**
 * The campus card service ("一卡通") of the user's school: a card job goes on only where the school has it
 * (isPassed), else the user is told (prompt, or show with a message of the caller's); refreshBalance reads
 * the bound card's holder and balance into the app's LoginEcardInfoResult.
 */
public class LineCardHelper {

	/** Told of the card's holder and balance once they are read. */
	public interface LineCardCallback {
		void onBalance(LoginEcardInfoResult info);
	}

	private String message = "您的学校暂未开通校园卡服务";

	public boolean isPassed() {
		return Boolean.TRUE.equals(BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).getIsLineCard());
	}

	public void prompt(Activity activity) {
		show(activity);
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void show(Activity activity) {
		final ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setMessage(message);
		dialog.setPositiveButton("知道了", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void refreshBalance(final LineCardCallback callback) {
		LoginEcardInfoRequest request = new LoginEcardInfoRequest();
		BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class).request(request.getRequestMethod(), null,
				request.toJsonString(), new TextTaskCallback<LoginEcardInfoResult>() {
					@Override
					protected ResponseData<LoginEcardInfoResult> createResponseData(String text) {
						return new BaseResponseData<LoginEcardInfoResult>() {
							@Override
							protected LoginEcardInfoResult readData(com.alibaba.fastjson.JSONObject json) {
								return json.getObject("data", LoginEcardInfoResult.class);
							}
						};
					}

					@Override
					protected void success(LoginEcardInfoResult result) {
						if (result == null) {
							return;
						}
						LoginEcardInfoResult info = BeanFactoryHelper.getFactory().getBean(LoginEcardInfoResult.class);
						info.setName(result.getName());
						info.setOutid(result.getOutid());
						info.setMainFare(result.getMainFare());
						info.setSubsidyFare(result.getSubsidyFare());
						if (callback != null) {
							callback.onBalance(result);
						}
					}
				});
	}
}
