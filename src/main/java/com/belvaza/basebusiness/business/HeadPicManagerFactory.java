package com.belvaza.basebusiness.business;

import android.content.Context;


public class HeadPicManagerFactory
{
  /**
   * Returns a new HeadPicManager each call.
   */
  public static HeadPicManager createHeadPicManager(Context context)
  {
    return new HeadPicManager(context);
  }
}
