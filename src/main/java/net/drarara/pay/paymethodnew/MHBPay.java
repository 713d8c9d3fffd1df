/*
 * Payment method backed by the IPOSUtils SDK. getResultStatus first checks that the SDK's APK is
 * present and returns MHBPAY_UNINSTALL when it is not. sendResult hands the params to iPay
 * together with an MHBPayHandler built on this instance.
 */
package net.drarara.pay.paymethodnew;

import android.os.Handler;

import com.hisun.b2c.api.core.IPOSUtils;

import lombok.SneakyThrows;

import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.utils.LogUtil;

/**
 * 和包支付
 */
public class MHBPay extends BasePayMethod {
    private Handler handler = new MHBPayHandler(this);

    @Override
    public NCPPayResultStatus getResultStatus() {
        NCPPayResultStatus resultStatus;
        IPOSUtils iposUtils = new IPOSUtils(this.context);
        if (iposUtils.isAPKFileExist()) {
            //已成功安装和包支付sdk
            resultStatus = super.getResultStatus();
        } else {
            //未安装
            resultStatus = NCPPayResultStatus.MHBPAY_UNINSTALL;
        }
        return resultStatus;
    }

    /**
     * SneakyThrows lets checked exceptions from the SDK call propagate without a throws clause,
     * which the overridden sendResult does not declare.
     */
    @SneakyThrows
    @Override
    public void sendResult(String params) {
        //支付
        LogUtil.d(this.tag, "和包支付参数--->" + params);
        IPOSUtils iposUtils = new IPOSUtils(this.context);
        iposUtils.iPay(params, 622890, this.handler);
    }
}
