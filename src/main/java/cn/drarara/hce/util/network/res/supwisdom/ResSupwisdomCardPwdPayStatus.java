package cn.drarara.hce.util.network.res.supwisdom;

public class ResSupwisdomCardPwdPayStatus extends SupwisdomResp {

	private static final long serialVersionUID = 1L;

	private String flag;
	private int limitamount;

	public ResSupwisdomCardPwdPayStatus() {
		super();
	}

	public ResSupwisdomCardPwdPayStatus(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public int getLimitamount() {
		return limitamount;
	}

	public void setLimitamount(int limitamount) {
		this.limitamount = limitamount;
	}

}
