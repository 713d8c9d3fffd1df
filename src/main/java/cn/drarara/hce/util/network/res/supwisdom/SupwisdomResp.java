package cn.drarara.hce.util.network.res.supwisdom;

import cn.drarara.hce.util.network.base.response.BaseResp;

/** Supwisdom answer: its own retcode and retmsg, which a local failure fills as well. */
public class SupwisdomResp extends BaseResp {

	private static final long serialVersionUID = 1L;

	private int retcode;
	private String retmsg;

	public SupwisdomResp() {
		super();
	}

	public SupwisdomResp(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
		this.retcode = resultCode;
		this.retmsg = resultMessage;
	}

	public int getRetcode() {
		return retcode;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}

	public String getRetmsg() {
		return retmsg;
	}

	public void setRetmsg(String retmsg) {
		this.retmsg = retmsg;
	}
}
