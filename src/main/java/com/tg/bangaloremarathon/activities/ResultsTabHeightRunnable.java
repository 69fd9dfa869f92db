package com.tg.bangaloremarathon.activities;

class ResultsTabHeightRunnable
  implements Runnable
{
  final ResultsAndTrackingTabsActivity activity;

    ResultsTabHeightRunnable(ResultsAndTrackingTabsActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Copies headLayout's current height into popupMode; this is 0 before layout.
   */
  public void run()
  {
    this.activity.popupMode = this.activity.headLayout.getHeight();
  }
}
