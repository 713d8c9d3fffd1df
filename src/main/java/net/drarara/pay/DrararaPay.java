package net.drarara.pay;

/**
 * 支付SDK的常量与设置：调用方传入订单参数、取回支付结果所用的Intent键，支付平台地址与签名密钥。
 */
public class DrararaPay {
	/** 订单参数（JSON）的Intent键 */
	public static final String NCPPayIntentExtraOrderParam = "NCPPayIntentExtraOrderParam";
	/** 支付结果（NCPPayResp的JSON）的Intent键 */
	public static final String NCPPayIntentExtraResult = "NCPPayIntentExtraResult";
	/** 支付平台地址 */
	public static String payDomain = "https://pay.drarara.example/payment";
	/** 与支付平台约定的签名密钥 */
	public static String payKey = "7c1f0b9a4d2e48a6b35e90d1c8f2a7e4";
	/** 新支付模式 */
	public static boolean isNewPayment = false;
}
