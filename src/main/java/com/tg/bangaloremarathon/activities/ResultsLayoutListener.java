package com.tg.bangaloremarathon.activities;

import android.view.ViewTreeObserver;

class ResultsLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final ResultsActivity activity;

  ResultsLayoutListener(ResultsActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * One-shot: unregisters itself and stores rootLayout's measured height in headerHeight before
   * setupPopup is called.
   */
  public void onGlobalLayout()
  {
    this.activity.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    this.activity.headerHeight = this.activity.rootLayout.getMeasuredHeight();
    this.activity.setupPopup();
  }

}
