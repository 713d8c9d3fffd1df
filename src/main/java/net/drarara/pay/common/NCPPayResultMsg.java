package net.drarara.pay.common;

/**
 * 结果码对应给用户看的提示语。
 */
public enum NCPPayResultMsg {
	E10001("E10001", "支付成功"),
	E10002("E10002", "网络异常，请检查网络后重试"),
	E10003("E10003", "支付结果确认中"),
	E10004("E10004", "已取消支付"),
	E10005("E10005", "暂不支持该支付方式"),
	E10006("E10006", "请先安装微信客户端"),
	E10008("E10008", "请先安装和包客户端"),
	E20001("E20001", "获取支付方式失败"),
	E20002("E20002", "支付请求失败"),
	E20003("E20003", "支付失败"),
	E20004("E20004", "查询支付结果失败"),
	E20005("E20005", "余额不足");

	final String code;
	final String msg;

	NCPPayResultMsg(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}
}
