package net.drarara.pay.common;

/**
 * 返回给调用方的支付结果，以JSON放在 DrararaPay.NCPPayIntentExtraResult 中。
 */
public class NCPPayResp {
	private int errCode;
	private String errMsg;
	private String errStr;
	private String payResult;

	public NCPPayResp() {
	}

	public NCPPayResp(int errCode, String errMsg, String errStr, String payResult) {
		this.errCode = errCode;
		this.errMsg = errMsg;
		this.errStr = errStr;
		this.payResult = payResult;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public String getErrStr() {
		return errStr;
	}

	public void setErrStr(String errStr) {
		this.errStr = errStr;
	}

	public String getPayResult() {
		return payResult;
	}

	public void setPayResult(String payResult) {
		this.payResult = payResult;
	}
}
