/*
 * Keeps one process-wide instance that implements the intent-filter binder interface by handing
 * each intent to a registered remote observer, or returning the intent unchanged when none is
 * registered. setCallBack stores the observer by wrapping its binder with the stub's asInterface,
 * and filter and getCallBack then delegate to it.
 */
package com.minerex.extlib.server.filter;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.minerex.extlib.server.interfaces.IIntentFilterObserver;

public class IntentFilterService  extends IIntentFilterObserver.Stub{
  public static IntentFilterService instance = new IntentFilterService();
  public IIntentFilterObserver callback;
  public static IntentFilterService get(){
    return instance;
  }
  
  @Override
  public Intent filter(Intent paramIntent) throws RemoteException {
    if(callback!=null)
      return callback.filter(paramIntent);
    else
      return paramIntent;
  }

  @Override
  public IBinder getCallBack() {
    if(callback!=null)
      return callback.asBinder();
    else
      return null;
  }

  @Override
  public void setCallBack(IBinder paramIBinder) {
    // A null binder is ignored, so once an observer is set this method cannot clear it.
    if(paramIBinder!=null) 
      callback = IIntentFilterObserver.Stub.asInterface(paramIBinder);
  }
}
