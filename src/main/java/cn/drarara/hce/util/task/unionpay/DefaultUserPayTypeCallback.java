package cn.drarara.hce.util.task.unionpay;

import cn.drarara.hce.util.network.res.unionpay.ResUnionDefaultUserPayType;

/** Result of one DefaultUserPayType request, on the main thread. */
public interface DefaultUserPayTypeCallback {

    void onCancelled();

    void onPostExecute(ResUnionDefaultUserPayType result);
}
