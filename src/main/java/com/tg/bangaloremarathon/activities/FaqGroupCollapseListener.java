/*
 * Collapse listener for the FAQ list whose callback takes no action when a group closes.
 */
package com.tg.bangaloremarathon.activities;

import android.widget.ExpandableListView;

class FaqGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener{
	
	private final FAQSActivity activity;
	
	FaqGroupCollapseListener(FAQSActivity activity){
		this.activity=activity;
	}

	@Override
	public void onGroupCollapse(int i) {}

}
