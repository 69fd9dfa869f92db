/*
 * Click handler for the bib entry dialog. It checks that the dialog's editText1 field is filled in
 * before closing the dialog.
 */
package com.tg.bangaloremarathon.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.util.MessageUtils;

class TrackingBibDialogClickListener
  implements View.OnClickListener
{
  final TrackingActivity activity;

    TrackingBibDialogClickListener(TrackingActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  private final Dialog dialog;
  
  public void onClick(View v)
  {
	  
	  EditText bibnumber=(EditText) this.dialog.findViewById(R.id.editText1);
	  
	  String bib=bibnumber.getText().toString();
	  
	  // An empty entry leaves the dialog open and shows a prompt; any non-empty text just
	  // dismisses the dialog.
	  if(bib.length()==0){
		  MessageUtils.showMessage(this.activity.getApplicationContext(), "Enter BIB ");
		  
	  }else{
		  this.dialog.dismiss();
	  }
	 
    
  }
}
