package cn.drarara.hce.util.network.res;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResHceSupport extends BaseResp {

	private static final long serialVersionUID = 1L;

	private int support;

	public ResHceSupport() {
		super();
	}

	public ResHceSupport(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public ResHceSupport(Integer resultCode, String resultMessage, HceSupport support) {
		super(resultCode, resultMessage);
		this.support = support.getSupport();
	}

	public int getSupport() {
		return support;
	}

	public void setSupport(int support) {
		this.support = support;
	}

}
