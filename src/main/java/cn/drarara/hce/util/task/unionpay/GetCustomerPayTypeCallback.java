package cn.drarara.hce.util.task.unionpay;

import cn.drarara.hce.util.network.res.unionpay.ResUnionGetCustomerPayType;

/** Result of one GetCustomerPayType request, on the main thread. */
public interface GetCustomerPayTypeCallback {

    void onCancelled();

    void onPostExecute(ResUnionGetCustomerPayType result);
}
