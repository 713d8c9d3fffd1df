package cn.drarara.hce.util.network.res.belvaza;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResS06002 extends BaseResp {

	private static final long serialVersionUID = 1L;

	private String scardsnr;
	private String asn;

	public ResS06002() {
		super();
	}

	public ResS06002(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public String getScardsnr() {
		return scardsnr;
	}

	public void setScardsnr(String scardsnr) {
		this.scardsnr = scardsnr;
	}

	public String getAsn() {
		return asn;
	}

	public void setAsn(String asn) {
		this.asn = asn;
	}

}
