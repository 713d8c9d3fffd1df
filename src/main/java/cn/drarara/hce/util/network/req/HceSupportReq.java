package cn.drarara.hce.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseReq;

public class HceSupportReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	public HceSupportReq() {
		super(SPTSM_HCE_SUPPORT);
	}

}
