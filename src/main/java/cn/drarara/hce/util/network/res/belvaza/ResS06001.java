package cn.drarara.hce.util.network.res.belvaza;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResS06001 extends BaseResp {

	private static final long serialVersionUID = 1L;

	private String outid;
	private String scardsnr;
	private String asn;
	private int virtualcardstatus;

	public ResS06001() {
		super();
	}

	public ResS06001(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public String getOutid() {
		return outid;
	}

	public void setOutid(String outid) {
		this.outid = outid;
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

	public int getVirtualcardstatus() {
		return virtualcardstatus;
	}

	public void setVirtualcardstatus(int virtualcardstatus) {
		this.virtualcardstatus = virtualcardstatus;
	}

}
