package cn.drarara.hce.util.task.belvaza;

import cn.drarara.hce.util.network.res.belvaza.ResS01006;

/** Result of one S01006 request, on the main thread. */
public interface S01006Callback {

    void onCancelled();

    void onPostExecute(ResS01006 result);
}
