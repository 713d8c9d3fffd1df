/*
 * Wraps a wallet listener and forwards each success or failure to it unchanged, doing nothing when
 * the wrapped listener is null. UserHttpManager2.getWallet places it between the request and the
 * caller's listener.
 */
package com.bralefen.sdk.hjbase;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjpay.wallet.WalletBean;

class WalletRequestListener implements ModelRequestListener<WalletBean> {
  final ModelRequestListener listener;
  final UserHttpManager2 api;
  
  WalletRequestListener(UserHttpManager2 manager, ModelRequestListener listener) {
    this.api = manager;
    this.listener = listener;
  }
  
  public void deliverWallet(WalletBean bean) {
    if (this.listener != null)
      this.listener.onResponse(bean); 
  }
  
  @Override
  public void onFailure(HttpError error, int code, String message) {
    if (this.listener != null)
      this.listener.onFailure(error, code, message); 
  }
  
  @Override
  public void onResponse(WalletBean response) {
    deliverWallet(response);
  }
}
