/*
 * Works like ThirdLoginCallback, except that success goes to handleResult tagged THIRD_LOGIN_TYPED
 * with the type given at construction. Errors and failures report "0" and 0 with the message to
 * the owner's listener when one is set.
 */
package com.belvaza.basebusiness.business;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.basebusiness.model.ThirdLoginResponseData;
import com.belvaza.net.ResponseCallback;

class ThirdLoginTypedCallback
  implements ResponseCallback {
  final SendCaptchaBusiness owner;
  /**
   * Fixed for each instance and passed as handleResult's third argument, where the untyped
   * callback passes -1.
   */
  final int type;

  ThirdLoginTypedCallback(SendCaptchaBusiness business, int type) {
    this.owner = business;
    this.type = type;
  }
  
  public void dispatchResult(String result) {
    this.owner.handleResult(SendCaptchaBusiness.THIRD_LOGIN_TYPED, result, this.type);
  }
  
  @Override
  public ResponseData<String> createResponseData() {
    return new ThirdLoginResponseData();
  }
  
  @Override
  public void onError(Exception e) {
    if (this.owner.listener != null) {
      this.owner.listener.onResult("0", 0, e.getMessage());
    }
  }
  
  @Override
  public void onFailure(String message) {
    if (this.owner.listener != null) {
      this.owner.listener.onResult("0", 0, message);
    }
  }
  
  @Override
  public void onSuccess(Object result) {
    // A result that is not a String throws ClassCastException here.
    dispatchResult((String)result);
  }
   }
