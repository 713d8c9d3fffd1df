package cn.drarara.hce.util.network.res.supwisdom;

public class ResSupwisdomQrScan extends SupwisdomResp {

	private static final long serialVersionUID = 1L;

	private String server;
	private String extdata;
	private int total_amount;
	private String shopname;
	private String refno;
	private String paytime;

	public ResSupwisdomQrScan() {
		super();
	}

	public ResSupwisdomQrScan(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getExtdata() {
		return extdata;
	}

	public void setExtdata(String extdata) {
		this.extdata = extdata;
	}

	public int getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(int total_amount) {
		this.total_amount = total_amount;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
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
