package com.belvaza.bbs.business;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ApiUrls;
import com.belvaza.rest.entities.BaseResponseData;
import com.belvaza.rest.entities.update.UpdaterResult;

/** The app's update check against the campus server, and the dialog that offers a newer version. */
public class BbsManager {

	private static BbsManager instance;
	private final Context context;

	private BbsManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static void init(Context context) {
		instance = new BbsManager(context);
	}

	public static BbsManager getInstance() {
		return instance;
	}

	public void release() {
	}

	/** Asks the server for a version newer than this one. */
	public void checkUpdate(final UpdateListener listener) {
		JSONObject request = new JSONObject();
		request.put("versionCode", AppUtils.getVersionCode(context));
		request.put("systemType", "android");
		request.put("appCode", AppUtils.getMetaData(context, "APP_CODE"));
		BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class).request(ApiUrls.CHECK_VERSION_URL, null,
				request.toJSONString(), new TextTaskCallback<UpdaterResult>() {
					@Override
					protected ResponseData<UpdaterResult> createResponseData(String text) {
						return new BaseResponseData<UpdaterResult>() {
							@Override
							protected UpdaterResult readData(JSONObject json) {
								return json.getObject("data", UpdaterResult.class);
							}
						};
					}

					@Override
					protected void success(UpdaterResult result) {
						if (result == null || result.getVersionCode() <= AppUtils.getVersionCode(context)) {
							listener.onNoUpdate();
						} else {
							listener.onUpdate(result);
						}
					}

					@Override
					protected void failed(String message) {
						listener.onError(message);
					}

					@Override
					public void error(RemoteAccessorException exception) {
						listener.onError(exception.getMessage());
					}
				});
	}

	/** Offers the update: a forced one leaves only update or exit, another may be put off. */
	public void handleUpdate(final Activity activity, final UpdaterResult result, final UpdateHandleListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle("发现新版本 " + result.getVersionName())
				.setMessage(result.getDescription())
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download(activity, result);
						if (result.isForceUpdate()) {
							listener.onExit();
						} else {
							listener.onContinue();
						}
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						listener.onCancel();
					}
				});
		if (result.isForceUpdate()) {
			builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.onExit();
				}
			});
		} else {
			builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.onIgnored();
				}
			});
		}
		builder.show();
	}

	/** Shows the update from the about screen, where putting it off just closes the dialog. */
	public void showUpdate(final Activity activity, final UpdaterResult result) {
		new AlertDialog.Builder(activity).setTitle("发现新版本 " + result.getVersionName())
				.setMessage(result.getDescription())
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download(activity, result);
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private static void download(Activity activity, UpdaterResult result) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.getDownloadUrl())));
	}

	/** The update check's outcome; onNoUpdate is also called onLatest. */
	public interface UpdateListener {

		default void onNoUpdate() {
			onLatest();
		}

		default void onLatest() {
		}

		void onUpdate(UpdaterResult result);

		void onError(String message);
	}

	/** What the user chose in the update dialog. */
	public interface UpdateHandleListener {

		void onContinue();

		void onError(String msg);

		void onExit();

		void onIgnored();

		void onCancel();

		void onAbort();
	}
}
