package cn.drarara.hce.util.network.res.supwisdom;

public class ResSupwisdomSuspend extends SupwisdomResp {

	private static final long serialVersionUID = 1L;

	public ResSupwisdomSuspend() {
		super();
	}

	public ResSupwisdomSuspend(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

}
