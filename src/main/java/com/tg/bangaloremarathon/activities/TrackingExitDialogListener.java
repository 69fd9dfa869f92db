/*
 * Ok handler for a TrackingActivity dialog. It cancels the dialog and then finishes that activity.
 */
package com.tg.bangaloremarathon.activities;

import android.content.DialogInterface;

class TrackingExitDialogListener
  implements DialogInterface.OnClickListener
{
  final TrackingActivity activity;

    TrackingExitDialogListener(TrackingActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * cancel comes before finish, so the dialog closes before its activity does.
   */
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
    this.activity.finish();
  }

}
