package cn.drarara.hce.util.network.res.belvaza;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResS06003 extends BaseResp {

	private static final long serialVersionUID = 1L;

	public ResS06003() {
		super();
	}

	public ResS06003(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

}
