/*
 * Starts activities on behalf of ResultsAndTrackingTabsActivity. It implements ActivityLauncher,
 * so a menu can open a chosen screen without holding the activity itself.
 */
package com.tg.bangaloremarathon.activities;

import android.content.Intent;

import com.tg.bangaloremarathon.interfaces.ActivityLauncher;

class ResultsAndTrackingTabsNavigator
  implements ActivityLauncher
{
  final ResultsAndTrackingTabsActivity activity;

    ResultsAndTrackingTabsNavigator(ResultsAndTrackingTabsActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * activityId plays no part; each call starts classToLaunch from the activity, with no extras or
   * flags.
   */
  @Override
  public void launch(Class classToLaunch, int activityId)
  {
    this.activity.startActivity(new Intent(this.activity, classToLaunch));
  }

}
