package cn.drarara.hce.util.network.res;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResGetCardSnrBean extends BaseResp {

	private static final long serialVersionUID = 1L;

	private String dpid;
	private String cardSnr;

	public ResGetCardSnrBean() {
		super();
	}

	public ResGetCardSnrBean(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public ResGetCardSnrBean(Integer resultCode, String dpid, String cardSnr) {
		setResultCode(resultCode);
		this.dpid = dpid;
		this.cardSnr = cardSnr;
	}

	public String getDpid() {
		return dpid;
	}

	public void setDpid(String dpid) {
		this.dpid = dpid;
	}

	public String getCardSnr() {
		return cardSnr;
	}

	public void setCardSnr(String cardSnr) {
		this.cardSnr = cardSnr;
	}

}
