package cn.drarara.hce.util.network.res.unionpay.vo;

/** One pay way of the user: a bank card or the campus card. */
public class UnionPayTypeVo implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private long payId;
	private String issInsName;
	private String bankCode;
	private String accNo;
	private String icon;

	public UnionPayTypeVo() {
	}

	public long getPayId() {
		return payId;
	}

	public void setPayId(long payId) {
		this.payId = payId;
	}

	public String getIssInsName() {
		return issInsName;
	}

	public void setIssInsName(String issInsName) {
		this.issInsName = issInsName;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getAccNo() {
		return accNo;
	}

	public void setAccNo(String accNo) {
		this.accNo = accNo;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}
