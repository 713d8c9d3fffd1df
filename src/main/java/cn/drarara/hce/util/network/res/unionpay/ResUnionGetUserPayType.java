/*
 * Response carrying the user's payment method list as UnionPayTypeVo entries beside BaseResp's
 * result fields.
 */
package cn.drarara.hce.util.network.res.unionpay;

import cn.drarara.hce.util.network.base.response.BaseResp;
import cn.drarara.hce.util.network.res.unionpay.vo.UnionPayTypeVo;

import java.util.List;

/**
 * 支付列表服务
 */
public class ResUnionGetUserPayType extends BaseResp {
	private static final long serialVersionUID = 4162611895164461639L;

	private List<UnionPayTypeVo> payTypes;

	/**
	 * Returns the stored list itself, not a copy, and returns null until setPayTypes has been
	 * called.
	 */
	public List<UnionPayTypeVo> getPayTypes() {
		return payTypes;
	}

	public void setPayTypes(List<UnionPayTypeVo> payTypes) {
		this.payTypes = payTypes;
	}

	public ResUnionGetUserPayType(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public ResUnionGetUserPayType() {
		super();
	}
}
