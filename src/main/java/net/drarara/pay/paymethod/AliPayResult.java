package net.drarara.pay.paymethod;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝返回串 resultStatus={..};memo={..};result={..} 的解析。
 */
public class AliPayResult {
	private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)");

	private String resultStatus = "";
	private String result = "";
	private String memo = "";

	public AliPayResult(String rawResult) {
		Matcher matcher = FIELD.matcher(rawResult == null ? "" : rawResult);
		while (matcher.find()) {
			if ("resultStatus".equals(matcher.group(1))) {
				resultStatus = matcher.group(2);
			} else if ("result".equals(matcher.group(1))) {
				result = matcher.group(2);
			} else if ("memo".equals(matcher.group(1))) {
				memo = matcher.group(2);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
}
