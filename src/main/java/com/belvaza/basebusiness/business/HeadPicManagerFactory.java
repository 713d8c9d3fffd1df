package com.belvaza.basebusiness.business;

import android.content.Context;

import com.belvaza.basebusiness.callback.ResultCallback;

public class HeadPicManagerFactory
{
  /**
   * Returns a new HeadPicManager each call. Callers see only ResultCallback.
   */
  public static ResultCallback createHeadPicManager(Context context)
  {
    return new HeadPicManager(context);
  }
}
