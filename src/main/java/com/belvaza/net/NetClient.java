package com.belvaza.net;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.common.lib.net.RequestParam;

import java.util.List;

/** A client of the campus server's service. */
public interface NetClient {

	<T> T requestData(String url, String data, ResponseData<T> response) throws Exception;

	<T> T requestDataWithParams(String url, String data, List<RequestParam<String>> params, ResponseData<T> response)
			throws Exception;

	void requestAsync(String url, String data, ResponseCallback callback);

	void requestAsyncWithParams(String url, String data, List<RequestParam<String>> params, ResponseCallback callback);

	void cancel();
}
