package cn.drarara.hce.util.task.supwisdom;

import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQrScan;

/** Result of one SupwisdomQrscan request, on the main thread. */
public interface SupwisdomQrscanCallback {

    void onCancelled();

    void onPostExecute(ResSupwisdomQrScan result);
}
