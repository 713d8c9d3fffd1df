package cn.drarara.hce.util.network.res.unionpay;

import cn.drarara.hce.util.network.base.response.BaseResp;
import cn.drarara.hce.util.network.res.unionpay.vo.UnionPayTypeVo;

import java.util.List;

public class ResUnionTypeVo extends BaseResp {

	private static final long serialVersionUID = 1L;

	private List<UnionPayTypeVo> payType;

	public ResUnionTypeVo() {
		super();
	}

	public ResUnionTypeVo(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public List<UnionPayTypeVo> getPayType() {
		return payType;
	}

	public void setPayType(List<UnionPayTypeVo> payType) {
		this.payType = payType;
	}

}
