package cn.drarara.hce.util.task.belvaza;

import cn.drarara.hce.util.network.res.belvaza.ResS06002;

/** Result of one S06002 request, on the main thread. */
public interface S06002Callback {

    void onCancelled();

    void onPostExecute(ResS06002 result);
}
