package cn.drarara.hce.util.network.res;

import cn.drarara.hce.util.network.base.response.BaseResp;

/** The pay-result push: code 0 with the latest payment message (JSON with its id) in data. */
public class ResPayResultPush extends BaseResp {

	private static final long serialVersionUID = 1L;

	private int code;
	private String data;

	public ResPayResultPush() {
		super();
	}

	public ResPayResultPush(Integer code, String resultMessage) {
		super(code, resultMessage);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
