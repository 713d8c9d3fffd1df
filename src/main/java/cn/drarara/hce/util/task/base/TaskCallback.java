/*
 * Receives either the finished response or notice of cancellation.
 */
package cn.drarara.hce.util.task.base;

import cn.drarara.hce.util.network.res.ResData;

public interface TaskCallback {

    public void onCancelled();
    
    public void onPostExecute(ResData data);
}
