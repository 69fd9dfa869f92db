package com.tg.bangaloremarathon.activities;

import android.view.ViewTreeObserver;

class AboutUsLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final AboutUsTabsActivity activity;

  AboutUsLayoutListener(AboutUsTabsActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Runs once: removes itself, stores rootLayout's measured height in headerHeight, then builds the
   * menu and the tabs.
   */
  public void onGlobalLayout()
  {
    this.activity.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    this.activity.headerHeight = this.activity.rootLayout.getMeasuredHeight();
    this.activity.setupMenu();
    this.activity.setupTabs();
  }

}
