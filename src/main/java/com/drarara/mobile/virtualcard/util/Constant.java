package com.drarara.mobile.virtualcard.util;

/** The virtual card's servers, pages and preference keys; is_debug swaps in the test identity below. */
public final class Constant {

	private Constant() {
	}

	public static final boolean is_debug = false;
	public static final boolean is_debug_qr = false;

	public static final String BelvaZaServer = "https://campus.belvaza.example";
	public static final String VirtualCardH5Server = "https://vmcard.campuscard.example";
	public static final String URL_XIEYI = VirtualCardH5Server + "/agreement.html";
	public static final String URL_NFC4HCE = "https://m.school-card.example/h5/html/nfc_phone/index.html";
	public static final String URL_BANKCARDLIST = VirtualCardH5Server + "/vitualcardh5/h5/bankcards.html";
	public static final String URL_PAY_RESULT = VirtualCardH5Server + "/vitualcardh5/h5/payresult.html";
	/** Answers data "101" once a payment of the code went through, "102" when the code was stopped. */
	public static final String URL_PUSH_RESULT = "https://vcmessage.campus.example/api/v1/vcard/result.action";

	public static final String KEY_IS_OPEN = "key_is_open_sdk_virtal_card_";
	public static final String KEY_IS_FIRST = "key_is_first_sdk_virtal_card_";

	public static final String test_dpcode = "TEST";
	public static final String test_customerid = "test-customer";
	public static final String test_token = "test-token";
	public static final long test_asn = 1L;
	public static final String test_customercode = "00000";
	public static final String test_mobile = "15100000002";
}
