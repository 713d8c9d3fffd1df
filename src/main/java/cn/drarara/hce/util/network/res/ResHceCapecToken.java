package cn.drarara.hce.util.network.res;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResHceCapecToken extends BaseResp {

	private static final long serialVersionUID = 1L;

	private String token;

	public ResHceCapecToken() {
		super();
	}

	public ResHceCapecToken(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public ResHceCapecToken(Integer resultCode, String resultMessage, String token) {
		setResultCode(resultCode);
		setResultMessage(resultMessage);
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
