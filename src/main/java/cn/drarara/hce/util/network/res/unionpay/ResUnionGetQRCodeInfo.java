/*
 * Response describing QR code information: a modify flag, an amount, and the mchntcd and mchntnm
 * strings, all stored as given without checks.
 */
package cn.drarara.hce.util.network.res.unionpay;

import cn.drarara.hce.util.network.base.response.BaseResp;

/**
 * 获取二维码信息
 */
public class ResUnionGetQRCodeInfo extends BaseResp {

	private static final long serialVersionUID = 4162611895164461639L;

	/**
	 * Defaults to false when setModify is never called.
	 */
	private boolean modify;
	/**
	 * The amount is a String, so this class does no numeric conversion or rounding.
	 */
	private String amount;
	private String mchntcd;
	private String mchntnm;

	public String getAmount() {
		return amount;
	}

	public String getMchntcd() {
		return mchntcd;
	}

	public String getMchntnm() {
		return mchntnm;
	}

	public boolean isModify() {
		return modify;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setMchntcd(String mchntcd) {
		this.mchntcd = mchntcd;
	}

	public void setMchntnm(String mchntnm) {
		this.mchntnm = mchntnm;
	}

	public void setModify(boolean modify) {
		this.modify = modify;
	}
	public ResUnionGetQRCodeInfo(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public ResUnionGetQRCodeInfo() {
		super();
	}
}
