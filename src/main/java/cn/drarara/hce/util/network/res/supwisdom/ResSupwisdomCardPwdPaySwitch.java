package cn.drarara.hce.util.network.res.supwisdom;

public class ResSupwisdomCardPwdPaySwitch extends SupwisdomResp {

	private static final long serialVersionUID = 1L;

	public ResSupwisdomCardPwdPaySwitch() {
		super();
	}

	public ResSupwisdomCardPwdPaySwitch(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

}
