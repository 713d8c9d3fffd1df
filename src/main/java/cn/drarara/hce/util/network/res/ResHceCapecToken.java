package cn.drarara.hce.util.network.res;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResHceCapecToken extends BaseResp {

	private static final long serialVersionUID = 1L;

	private String key;

	public ResHceCapecToken() {
		super();
	}

	public ResHceCapecToken(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public ResHceCapecToken(Integer resultCode, String resultMessage, String key) {
		setResultCode(resultCode);
		setResultMessage(resultMessage);
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
