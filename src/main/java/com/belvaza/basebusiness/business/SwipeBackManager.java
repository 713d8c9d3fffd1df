/*
 * Tracks live activities in creation order as Application.ActivityLifecycleCallbacks. Created
 * activities are appended and destroyed ones are removed, so the list fills only after this object
 * is registered as lifecycle callbacks. getInstance hands out one shared instance, and finishAll
 * and getPreviousActivity work from its list.
 */
package com.belvaza.basebusiness.business;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;

public class SwipeBackManager
  implements Application.ActivityLifecycleCallbacks
{
  public static SwipeBackManager instance;
  public LinkedList<Activity> activities;
  
  public SwipeBackManager() {
    this.activities = new LinkedList<Activity>();
  }
  
  private void addActivity(Activity activity) {
    Log.d("SwipeBack", "---添加Activity：" + activity);
    this.activities.add(activity);
  }
  
  private void removeActivity(Activity activity) {
    Log.d("SwipeBack", "---移除Activity：" + activity);
    this.activities.remove(activity);
  }

  public static SwipeBackManager getInstance()
  {
    // Created lazily on the first call. The public field can also be read or replaced directly.
    if (instance == null)
      instance = new SwipeBackManager();
    return instance;
  }

  /**
   * 清空Activity
   */
  public void clearActivities()
  {
    Log.d("SwipeBack", "---清空Activity");
    // Only drops the references; the activities stay open.
    this.activities.clear();
  }

  /**
   * 结束Activity
   */
  public void finishAll()
  {
    Iterator iterator = this.activities.iterator();
    // finish only requests closing. Entries leave the list later through onActivityDestroyed.
    while (iterator.hasNext())
      ((Activity)iterator.next()).finish();
  }
  /**
   * 获取前一个Acitivity
   */
  public Activity getPreviousActivity() {
    if (this.activities.size() < 2)
      return null;
    // The index works out to size minus 2. With three activities it returns index 1, the one just
    // below the newest.
    return this.activities.get(-1 + this.activities.size() - 1);
  }
  
  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    addActivity(activity);
  }
  
  @Override
  public void onActivityDestroyed(Activity activity) {
    removeActivity(activity);
  }
  
  @Override
  public void onActivityPaused(Activity activity) {
  }
  
  @Override
  public void onActivityResumed(Activity activity)
  {
  }
  
  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
  {
  }
  
  @Override
  public void onActivityStarted(Activity activity)
  {
  }
  
  @Override
  public void onActivityStopped(Activity activity)
  {
  }
   }
