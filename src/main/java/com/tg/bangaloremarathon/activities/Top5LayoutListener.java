package com.tg.bangaloremarathon.activities;

import android.view.ViewTreeObserver;

class Top5LayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final Top5ResultsTabActivity activity;

  Top5LayoutListener(Top5ResultsTabActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Unregisters itself so it runs only once. It records rootLayout's measured height in
   * headerHeight and then builds the options popup, which takes that height.
   */
  public void onGlobalLayout()
  {
    this.activity.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    this.activity.headerHeight = this.activity.rootLayout.getMeasuredHeight();
    this.activity.initOptionsPopup();
  }

}
