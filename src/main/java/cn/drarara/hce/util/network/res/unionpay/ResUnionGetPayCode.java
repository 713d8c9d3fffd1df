/*
 * Response to a pay-code request. It carries the code and its invalid time as strings beside
 * BaseResp's result fields.
 */
package cn.drarara.hce.util.network.res.unionpay;

import cn.drarara.hce.util.network.base.response.BaseResp;

/**
 * 获取付款码
 *
 */
public class ResUnionGetPayCode extends BaseResp {

	private static final long serialVersionUID = 4162611895164461639L;

	private String code;
	/**
	 * Kept as a raw string; this class does no parsing or format check.
	 */
	private String invalidtime;

	public String getCode() {
		return code;
	}

	public String getInvalidtime() {
		return invalidtime;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setInvalidtime(String invalidtime) {
		this.invalidtime = invalidtime;
	}
	public ResUnionGetPayCode(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public ResUnionGetPayCode() {
		super();
	}
}
