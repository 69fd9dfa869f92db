/*
 * Child-click listener for the FAQ list. It returns false, marking each click unhandled so the
 * list's default child handling still runs.
 */
package com.tg.bangaloremarathon.activities;

import android.view.View;
import android.widget.ExpandableListView;

class FaqChildClickListener implements ExpandableListView.OnChildClickListener{
	
	private final FAQSActivity activity;
	
	FaqChildClickListener(FAQSActivity activity){
		this.activity=activity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
		return false;
	}

}
