package cn.drarara.hce.util.task.unionpay;

import cn.drarara.hce.util.network.res.unionpay.ResUnionGetUserPayType;

/** Result of one PayGetUserPayType request, on the main thread. */
public interface PayGetUserPayTypeCallback {

    void onCancelled();

    void onPostExecute(ResUnionGetUserPayType result);
}
