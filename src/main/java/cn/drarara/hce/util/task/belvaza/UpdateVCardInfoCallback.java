package cn.drarara.hce.util.task.belvaza;

import cn.drarara.hce.util.network.res.belvaza.ResUpdateVCardInfo;

/** Result of one UpdateVCardInfo request, on the main thread. */
public interface UpdateVCardInfoCallback {

    void onCancelled();

    void onPostExecute(ResUpdateVCardInfo result);
}
