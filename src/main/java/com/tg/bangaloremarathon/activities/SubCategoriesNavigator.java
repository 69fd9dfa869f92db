/*
 * Lets SubCategoriesActivity serve as an ActivityLauncher, turning each request into a
 * startActivity call.
 */
package com.tg.bangaloremarathon.activities;

import android.content.Intent;

import com.tg.bangaloremarathon.interfaces.ActivityLauncher;

class SubCategoriesNavigator
  implements ActivityLauncher
{
  final SubCategoriesActivity activity;

  SubCategoriesNavigator(SubCategoriesActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * index has no effect; the target is chosen only by classToLaunch, with the activity as context.
   */
  @Override
  public void launch(Class classToLaunch, int index)
  {
    this.activity.startActivity(new Intent(this.activity, classToLaunch));
  }

}
