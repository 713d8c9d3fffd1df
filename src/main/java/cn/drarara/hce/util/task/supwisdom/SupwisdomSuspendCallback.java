package cn.drarara.hce.util.task.supwisdom;

import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomSuspend;

/** Result of one SupwisdomSuspend request, on the main thread. */
public interface SupwisdomSuspendCallback {

    void onCancelled();

    void onPostExecute(ResSupwisdomSuspend result);
}
