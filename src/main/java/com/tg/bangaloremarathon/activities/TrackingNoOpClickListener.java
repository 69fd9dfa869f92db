/*
 * A click listener whose handler does nothing; a view given it accepts clicks without any action.
 */
package com.tg.bangaloremarathon.activities;

import android.view.View;

class TrackingNoOpClickListener
  implements View.OnClickListener
{
  final TrackingActivity activity;

    TrackingNoOpClickListener(TrackingActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
  }
}
