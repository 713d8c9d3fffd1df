/*
 * Response for closing a user's payment method. It adds no fields to BaseResp, so callers read
 * only the result code and message.
 */
package cn.drarara.hce.util.network.res.unionpay;

import cn.drarara.hce.util.network.base.response.BaseResp;

/**
 * 关闭用户支付方式
 */
public class ResUnionCloseUserPayType extends BaseResp {
	private static final long serialVersionUID = 4162611895164461639L;

	public ResUnionCloseUserPayType(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public ResUnionCloseUserPayType() {
		super();
	}
}
