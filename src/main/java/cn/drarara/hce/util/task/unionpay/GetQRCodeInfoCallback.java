package cn.drarara.hce.util.task.unionpay;

import cn.drarara.hce.util.network.res.unionpay.ResUnionGetQRCodeInfo;

/** Result of one GetQRCodeInfo request, on the main thread. */
public interface GetQRCodeInfoCallback {

    void onCancelled();

    void onPostExecute(ResUnionGetQRCodeInfo result);
}
