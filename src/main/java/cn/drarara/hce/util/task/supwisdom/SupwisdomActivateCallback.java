package cn.drarara.hce.util.task.supwisdom;

import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomActivate;

/** Result of one SupwisdomActivate request, on the main thread. */
public interface SupwisdomActivateCallback {

    void onCancelled();

    void onPostExecute(ResSupwisdomActivate result);
}
