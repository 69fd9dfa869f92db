/*
 * Measures SubCategoriesActivity's root layout once, then lets that activity build its menu items,
 * which depend on the measured height.
 */
package com.tg.bangaloremarathon.activities;

import android.view.ViewTreeObserver;

class SubCategoriesLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final SubCategoriesActivity activity;

    SubCategoriesLayoutListener(SubCategoriesActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * One-shot: unregisters itself, saves rootLayout's measured height in headerHeight, then calls
   * setupMenuItems.
   */
  public void onGlobalLayout()
  {
    this.activity.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    // Reading the height in this callback, not in onCreate, gives the value measured by a finished
    // layout pass; earlier it would still be 0.
    this.activity.headerHeight = this.activity.rootLayout.getMeasuredHeight();
    this.activity.setupMenuItems();
  }
}
