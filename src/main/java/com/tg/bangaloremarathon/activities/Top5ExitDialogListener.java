/*
 * Ok button handler for Top5ResultsTabActivity's error dialog: it closes the dialog and ends the
 * screen.
 */
package com.tg.bangaloremarathon.activities;

import android.content.DialogInterface;

class Top5ExitDialogListener
  implements DialogInterface.OnClickListener
{
  final Top5ResultsTabActivity activity;

  Top5ExitDialogListener(Top5ResultsTabActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * The dialog is cancelled before finish, so it does not outlive its activity.
   */
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
    this.activity.finish();
  }
}
