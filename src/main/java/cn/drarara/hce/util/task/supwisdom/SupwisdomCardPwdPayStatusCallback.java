package cn.drarara.hce.util.task.supwisdom;

import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPwdPayStatus;

/** Result of one SupwisdomCardPwdPayStatus request, on the main thread. */
public interface SupwisdomCardPwdPayStatusCallback {

    void onCancelled();

    void onPostExecute(ResSupwisdomCardPwdPayStatus result);
}
