/*
 * Response for setting the default payment method. It carries only BaseResp's result code and
 * message and no data of its own.
 */
package cn.drarara.hce.util.network.res.unionpay;

import cn.drarara.hce.util.network.base.response.BaseResp;

/**
 * 设置默认支付方式
 */
public class ResUnionDefaultUserPayType extends BaseResp {
	private static final long serialVersionUID = 4162611895164461639L;

	public ResUnionDefaultUserPayType(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public ResUnionDefaultUserPayType() {
		super();
	}
}
