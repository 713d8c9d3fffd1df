package com.bralefen.sdk.hjpay;

/** Reads Alipay's result string, {@code resultStatus={9000};memo={...};result={...}}. */
class AlipayResultParser {
    private String resultStatus = "";

    AlipayResultParser(String raw) {
        for (String part : String.valueOf(raw).split(";")) {
            int open = part.indexOf("={");
            if (open > 0 && part.endsWith("}") && "resultStatus".equals(part.substring(0, open).trim())) {
                resultStatus = part.substring(open + 2, part.length() - 1);
            }
        }
    }

    String getResultStatus() {
        return resultStatus;
    }
}
