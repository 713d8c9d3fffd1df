package cn.drarara.hce.util.task.belvaza;

import cn.drarara.hce.util.network.res.belvaza.ResS06001;

/** Result of one S06001 request, on the main thread. */
public interface S06001Callback {

    void onCancelled();

    void onPostExecute(ResS06001 result);
}
