package net.drarara.pay.model;

/**
 * 支付账户：宿主应用（source）与其会话（host_token）。
 */
public class AccountInfo {
	private String source;
	private String host_token;

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getHost_token() {
		return host_token;
	}

	public void setHost_token(String host_token) {
		this.host_token = host_token;
	}
}
