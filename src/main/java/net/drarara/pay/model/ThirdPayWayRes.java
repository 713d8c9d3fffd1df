package net.drarara.pay.model;

/**
 * get_gateways_self 返回的一种支付方式。
 */
public class ThirdPayWayRes {
	private String gateway_id;
	private String gateway_type;
	private String gateway_name;
	private String gateway_disable;
	private String gateway_reserved;

	public String getGateway_id() {
		return gateway_id;
	}

	public void setGateway_id(String gateway_id) {
		this.gateway_id = gateway_id;
	}

	public String getGateway_type() {
		return gateway_type;
	}

	public void setGateway_type(String gateway_type) {
		this.gateway_type = gateway_type;
	}

	public String getGateway_name() {
		return gateway_name;
	}

	public void setGateway_name(String gateway_name) {
		this.gateway_name = gateway_name;
	}

	public String getGateway_disable() {
		return gateway_disable;
	}

	public void setGateway_disable(String gateway_disable) {
		this.gateway_disable = gateway_disable;
	}

	public String getGateway_reserved() {
		return gateway_reserved;
	}

	public void setGateway_reserved(String gateway_reserved) {
		this.gateway_reserved = gateway_reserved;
	}
}
