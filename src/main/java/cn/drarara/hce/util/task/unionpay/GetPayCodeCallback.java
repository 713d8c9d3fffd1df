package cn.drarara.hce.util.task.unionpay;

import cn.drarara.hce.util.network.res.unionpay.ResUnionGetPayCode;

/** Result of one GetPayCode request, on the main thread. */
public interface GetPayCodeCallback {

    void onCancelled();

    void onPostExecute(ResUnionGetPayCode result);
}
