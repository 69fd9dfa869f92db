/*
 * Carries ActivityLauncher requests from ResultsActivity's menu into plain activity starts.
 */
package com.tg.bangaloremarathon.activities;

import android.content.Intent;

import com.tg.bangaloremarathon.interfaces.ActivityLauncher;

class ResultsNavigator
  implements ActivityLauncher
{
  final ResultsActivity activity;

    ResultsNavigator(ResultsActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * menuId has no effect; the Intent holds only the activity as context and classToLaunch as
   * target.
   */
  @Override
  public void launch(Class classToLaunch, int menuId)
  {
    this.activity.startActivity(new Intent(this.activity, classToLaunch));
  }
}
