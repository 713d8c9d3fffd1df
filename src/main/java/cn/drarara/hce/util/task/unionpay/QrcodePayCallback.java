package cn.drarara.hce.util.task.unionpay;

import cn.drarara.hce.util.network.res.unionpay.ResUnionQrcodePay;

/** Result of one QrcodePay request, on the main thread. */
public interface QrcodePayCallback {

    void onCancelled();

    void onPostExecute(ResUnionQrcodePay result);
}
