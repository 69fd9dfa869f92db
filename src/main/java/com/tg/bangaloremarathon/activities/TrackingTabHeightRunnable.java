/*
 * When run, copies headLayout's current height into headLayoutHeight; the copy is 0 if it runs
 * before layout.
 */
package com.tg.bangaloremarathon.activities;

class TrackingTabHeightRunnable
  implements Runnable
{
  final TrackingActivity activity;

    TrackingTabHeightRunnable(TrackingActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    this.activity.headLayoutHeight = this.activity.headLayout.getHeight();
  }

}
