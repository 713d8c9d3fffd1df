package cn.drarara.hce.util.task.supwisdom;

import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQueryStatus;

/** Result of one SupwisdomQueryStatus request, on the main thread. */
public interface SupwisdomQueryStatusCallback {

    void onCancelled();

    void onPostExecute(ResSupwisdomQueryStatus result);
}
