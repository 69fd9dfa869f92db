/*
 * Serves as Top5ResultsTabActivity's ActivityLauncher, so the options popup can open screens.
 */
package com.tg.bangaloremarathon.activities;

import android.content.Intent;

import com.tg.bangaloremarathon.interfaces.ActivityLauncher;

class Top5Navigator
  implements ActivityLauncher
{
  final Top5ResultsTabActivity activity;

    Top5Navigator(Top5ResultsTabActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * index has no effect; each pick starts classToLaunch with the activity as context.
   */
  @Override
  public void launch(Class classToLaunch, int index)
  {
    this.activity.startActivity(new Intent(this.activity, classToLaunch));
  }
}
