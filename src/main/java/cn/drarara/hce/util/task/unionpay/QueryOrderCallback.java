package cn.drarara.hce.util.task.unionpay;

import cn.drarara.hce.util.network.res.unionpay.ResUnionQueryOrder;

/** Result of one QueryOrder request, on the main thread. */
public interface QueryOrderCallback {

    void onCancelled();

    void onPostExecute(ResUnionQueryOrder result);
}
