package net.drarara.pay.model;

/**
 * 新支付页的一种支付方式。
 */
public class PayWayBean {
	private String paywayid;
	private String paywayclass;
	private String paywayname;

	public String getPaywayid() {
		return paywayid;
	}

	public void setPaywayid(String paywayid) {
		this.paywayid = paywayid;
	}

	public String getPaywayclass() {
		return paywayclass;
	}

	public void setPaywayclass(String paywayclass) {
		this.paywayclass = paywayclass;
	}

	public String getPaywayname() {
		return paywayname;
	}

	public void setPaywayname(String paywayname) {
		this.paywayname = paywayname;
	}
}
