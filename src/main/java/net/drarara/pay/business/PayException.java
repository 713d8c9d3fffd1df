package net.drarara.pay.business;

import net.drarara.pay.common.NCPPayResultStatus;

/**
 * 支付流程中断，带着要返回给调用方的状态。
 */
public class PayException extends Exception {
	private final NCPPayResultStatus status;

	public PayException(NCPPayResultStatus status) {
		super(status.errStr());
		this.status = status;
	}

	public NCPPayResultStatus getStatus() {
		return status;
	}
}
