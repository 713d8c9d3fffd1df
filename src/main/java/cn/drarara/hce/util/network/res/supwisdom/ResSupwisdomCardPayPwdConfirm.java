package cn.drarara.hce.util.network.res.supwisdom;

public class ResSupwisdomCardPayPwdConfirm extends SupwisdomResp {

	private static final long serialVersionUID = 1L;

	private int amount;
	private String refno;
	private String paytime;

	public ResSupwisdomCardPayPwdConfirm() {
		super();
	}

	public ResSupwisdomCardPayPwdConfirm(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getRefno() {
		return refno;
	}

	public void setRefno(String refno) {
		this.refno = refno;
	}

	public String getPaytime() {
		return paytime;
	}

	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}

}
