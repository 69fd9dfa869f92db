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
   * Copies headLayout's current height into headerHeight and into the popup built in onCreate, so
   * it opens under the header; this is 0 before layout.
   */
  public void run()
  {
    this.activity.headerHeight = this.activity.headLayout.getHeight();
    this.activity.menuPopup.setHeaderHeight(this.activity.headerHeight);
  }
}
