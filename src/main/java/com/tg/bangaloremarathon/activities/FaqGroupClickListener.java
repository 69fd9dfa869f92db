/*
 * Group-click listener for the FAQ list. Returning false leaves the click unhandled, so the list
 * still expands or collapses the tapped group.
 */
package com.tg.bangaloremarathon.activities;

import android.view.View;
import android.widget.ExpandableListView;

class FaqGroupClickListener implements ExpandableListView.OnGroupClickListener{

	private final FAQSActivity activity;
	
	FaqGroupClickListener(FAQSActivity activity){
		this.activity=activity;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
		
		return false;
	}

}
