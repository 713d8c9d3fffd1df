/*
 * Defines every payment outcome as a numeric code, a short text and a shared result-group code
 * such as "E20002". errMsg turns the group code into display text by looking it up in
 * NCPPayResultMsg. For "E2" groups it also appends the numeric code, so outcomes that share a
 * group can still be told apart. errStr returns the per-outcome text instead.
 */
package net.drarara.pay.common;

public enum NCPPayResultStatus {

    /**************************************** 错误状态码 ********************************************/
    // 成功
    SUCCESS(1, "支付成功", "E10001"),
    // 网络错误
    NETERROR(-1, "网络错误", "E10002"),
    // 支付信息验证错误 E20002
    PARAM_NULL(-2, "支付参数为空", "E20002"),
    PARAM_EXCEPTION(-3, "解析支付参数发生异常", "E20002"),
    VALIDSIGN_EXCEPTION(-4, "验签发生异常", "E20002"),
    VALIDSIGN_ERROR(-5, "验签失败", "E20002"),
    /**
     * The _SERVER variants carry an empty errStr, so errStr() returns "" for them. errMsg still
     * yields the group text plus the numeric code.
     */
    VALIDSIGN_ERROR_SERVER(-6, "", "E20002"),
    PAY_FORBIDDEN(-7, "支付认证失败，来源不合法", "E20002"),
    PAY_EXCEPTION(-8, "支付发生异常", "E20002"),
    PAY_ERROR(-9, "支付失败", "E20002"),
    PREPAY_EXCEPTION(-10, "预支付发生异常", "E20002"),
    PREPAY_ERROR(-11, "预支付失败", "E20002"),
    PREPAY_ERROR_SERVER(-12, "", "E20002"),
    // 微信支付错误
    WXPAY_UNINSTALL(-13, "请先安装微信", "E10006"),
    // 和包支付错误
    MHBPAY_UNINSTALL(-14, "请先安装和包", "E10008"),
    // 查询订单错误
    CHECKBUSINESS_EXCEPTION(-15, "查询订单状态异常", "E20004"),
    CHECKBUSINESS_FORBIDDEN(-16, "查询订单状态失败，来源不合法", "E20004"),
    CHECKBUSINESS_ERROR(-17, "查询订单状态失败", "E20004"),
    CHECKBUSINESS_ERROR_SERVER(-18, "", "E20004"),
    // 用户手动取消支付
    PAYERROR_BYCANCEL(-19, "已取消支付", "E10004"),
    // 微信支付
    WXPAY_PAYERROR_OTHER(-20, "微信支付失败", "E20003"),
    // 不支持此支付方式
    PAYPAY_UNSUPPORT(-21, "不支持该支付方式", "E10005"),
    // 支付宝支付结果确认中
    ALIPAY_INPROCESS(-22, "支付宝支付处理中", "E10003"),
    ALIPAY_ERROR(-23, "支付宝支付失败", "E20003"),
    PAYWAY_RESULTNULL(-24, "支付方式获取失败", "E20001"),
    PAYWAY_ERROR_SERVER(-25, "支付方式获取失败", "E20001"),
    PAYWAY_ERROR(-26, "支付方式获取失败", "E20001"),
    PAYWAY_FORBIDDEN(-27, "支付方式获取失败，来源不合法", "E20002"),
    PAYWAY_EXCEPTION(-28, "获取支付方式发生异常", "E20001"),
    WXPAY_APPID_NULL(-29, "微信APPID为空", "E20002"),
    // 一网通支付
    H5PAY_URL_NULL(-30, "一网通支付地址无效,支付失败", "E20003"),
    H5PAY_ERROR(-31, "支付失败", "E20003"),
    CHANGEUSER_EXCEPTION(-32, "交换用户发生异常", "E20002"),
    CHANGEUSER_ERROR_SERVER(-33, "", "E20002"),
    GETTOKEN_EXCEPTION(-34, "获取token发生异常", "E20002"),
    GETTOKEN_ERROR_SERVER(-35, "", "E20002"),
    NOT_EXIST_TOKEN(-36, "token不存在", "E20002"),
    /**
     * Numeric codes are not kept in declaration order here (-41 sits between -36 and -37). Nothing
     * in the enum enforces that they are unique.
     */
    INVALID_TOKEN(-41, "token无效", "E20002"),
    CHANGEUSER_PARAM_EXCEPTION(-37, "交换用户参数发生异常", "E20002"),
    WALLETPAY_URL_NULL(-38, "钱包跳转地址无效", "E20002"),
    BALANCE_NOT_ENOUGH(-39, "余额不足", "E20005"),

    VIRTUALCARD_PAY_URL_NULL(-40, "虚拟卡支付跳转地址无效", "E20002"),

    /**
     * -99 is the catch-all "not paid" outcome, outside the consecutive -1 to -41 range.
     */
    PAYFAIL(-99, "未支付成功", "E20003");

    private int errCode;
    private String errStr;
    private String resultCode;

    NCPPayResultStatus(int errCode, String errStr, String resultCode) {
        this.errCode = errCode;
        this.errStr = errStr;
        this.resultCode = resultCode;
    }

    public int errCode() {
        return errCode;
    }

    /**
     * Scans NCPPayResultMsg.values() in order and uses the first entry whose code equals
     * resultCode. If no entry matches, it returns "".
     */
    public String errMsg() {
        String result = "";
        for (NCPPayResultMsg status : NCPPayResultMsg.values()) {
            if (resultCode.equals(status.code)) {
                // Example: PAY_ERROR is in group "E20002", so the result is that group's msg
                // followed by "(-9)". SUCCESS is in group "E10001", so it gets the bare msg with
                // no code appended.
                result = resultCode.startsWith("E2") ? status.msg + "(" + errCode + ")" : status.msg;
                break;
            }
        }
        return result;
    }

    public String errStr() {
        return errStr;
    }
}
