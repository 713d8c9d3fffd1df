package cn.drarara.hce.util.network.res.supwisdom;

public class ResSupwisdomQueryStatus extends SupwisdomResp {

	private static final long serialVersionUID = 1L;

	private int status;
	private boolean b;

	public ResSupwisdomQueryStatus() {
		super();
	}

	public ResSupwisdomQueryStatus(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isB() {
		return b;
	}

	public void setB(boolean b) {
		this.b = b;
	}

}
