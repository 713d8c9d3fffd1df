/*
 * Response callback that casts a successful result to String and forwards it to
 * SendCaptchaBusiness.handleResult, tagged THIRD_LOGIN with type -1. Errors and failures both skip
 * handleResult. They report "0" and 0 with the message straight to the owner's listener, when one
 * is set.
 */
package com.belvaza.basebusiness.business;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.basebusiness.model.ThirdLoginResponseData;
import com.belvaza.net.ResponseCallback;

class ThirdLoginCallback
  implements ResponseCallback {
  final SendCaptchaBusiness owner;

  ThirdLoginCallback(SendCaptchaBusiness business) {
    this.owner = business;
  }
  
  public void dispatchResult(String result) {
    this.owner.handleResult(SendCaptchaBusiness.THIRD_LOGIN, result, -1);
  }
  
  @Override
  public ResponseData<String> createResponseData() {
    return new ThirdLoginResponseData();
  }
  
  @Override
  public void onError(Exception e) {
    if (this.owner.listener != null) {
      // The exception's message may be null, and it is passed on as it is.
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
