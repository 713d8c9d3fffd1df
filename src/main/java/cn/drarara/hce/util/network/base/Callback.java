package cn.drarara.hce.util.network.base;

import cn.drarara.hce.util.network.base.response.CommonDataResp;

/** The screens' form of a request callback: the answer, or why it failed; lists arrive item by item first. */
public abstract class Callback<R, P> {

	public abstract void onSuccess(R response);

	public abstract void onFailure(CommonDataResp.ResultCode resultCode, String resultMsg);

	public void onProcess(Integer process, P item) {
	}
}
