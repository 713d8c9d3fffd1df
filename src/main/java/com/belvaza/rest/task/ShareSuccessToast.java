/*
 * Runnable that shows the fixed share-success toast, using the application instance as context, on
 * whatever thread runs it.
 */
package com.belvaza.rest.task;

import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.ToastUtils2;

class ShareSuccessToast implements Runnable {

    final ShareController shareController;
    ShareSuccessToast(ShareController shareController){
        this.shareController = shareController;
    }
    @Override
    public void run() {
        ToastUtils2.show(SystemApplication.getInstance(),
        "分享成功");
    }
    
}
