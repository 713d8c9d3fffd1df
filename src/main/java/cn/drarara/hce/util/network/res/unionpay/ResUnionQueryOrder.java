/*
 * Response to an order query, holding the order status and pay time as plain strings beside
 * BaseResp's result fields.
 */
package cn.drarara.hce.util.network.res.unionpay;

import cn.drarara.hce.util.network.base.response.BaseResp;

/**
 * 查询订单
 */
public class ResUnionQueryOrder extends BaseResp {

	private static final long serialVersionUID = 4162611895164461639L;

	/**
	 * Both fields stay null until their setters are called.
	 */
	private String status;
	private String paytime;

	public String getPaytime() {
		return paytime;
	}

	public String getStatus() {
		return status;
	}

	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	public ResUnionQueryOrder(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public ResUnionQueryOrder() {
		super();
	}
}
