/*
 * Handles the Ok button of a ResultsActivity dialog: it closes the dialog and then ends that
 * activity.
 */
package com.tg.bangaloremarathon.activities;

import android.content.DialogInterface;

class ResultsExitDialogListener
  implements DialogInterface.OnClickListener
{
  final ResultsActivity activity;

    ResultsExitDialogListener(ResultsActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * cancel runs before finish, so the dialog is gone before its activity closes.
   */
  public void onClick(DialogInterface dialog, int id)
  {
    dialog.cancel();
    this.activity.finish();
  }

}
