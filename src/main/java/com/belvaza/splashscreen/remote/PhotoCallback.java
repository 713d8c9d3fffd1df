/*
 * Handles the reply to the splash photo request that SplashScreenLoader sends. success casts the
 * parsed reply to DefaultPayResResult and passes it to handleResult. handleResult stores the raw
 * JSON string through the loader's preferences, parses it with fastjson and, when there are rows,
 * hands them to SplashManager for download.
 */
package com.belvaza.splashscreen.remote;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.rest.task.SplashManager;
import com.belvaza.splashscreen.model.GetSplashScreenPhotoResult;
import com.belvaza.splashscreen.model.SplashscreenPhoto;
import com.belvaza.utils.Logger2;

import java.util.List;

/**
 * 类描述: 获取闪屏回调
 */
class PhotoCallback extends TextTaskCallback {
	final SplashScreenLoader loader;

	PhotoCallback(SplashScreenLoader loader) {
		this.loader = loader;
	}

	protected void handleResult(DefaultPayResResult result) {
		// A null data string skips every step, so the splash JSON stored earlier stays as it was.
		if (result.getData() != null) {
			loader.preferences.setSplashScreen(result.getData());
			String data=result.getData();
			GetSplashScreenPhotoResult re = JSONObject.parseObject(data,
					GetSplashScreenPhotoResult.class);
			// If rows are missing or empty, the raw string stored above is kept but no download
			// starts.
			if (re.getRows() != null && re.getRows().size() > 0) {
				List<SplashscreenPhoto> rows = re.getRows();
				new SplashManager().downloadSplashes(rows);
				Logger2.debug("获取闪屏图结果："+data);
			}
		}

	}
	

	@Override
	protected ResponseData<DefaultPayResResult> createResponseData(String body) {
		// 返回封装好的ResponseData对象 泛型为封装的POJO对象类型
		return new DefaultPayResponseData();
	}

	@Override
	protected void success(Object object) {
		// 成功后直接执行handleResult方法即可 并将object传入
		// 强转成目标className的POJO对象参数
		handleResult((DefaultPayResResult) object);
	}
}
