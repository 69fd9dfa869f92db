/*
 * Keeps at most one FAQ group open by collapsing the last expanded group whenever another expands.
 */
package com.tg.bangaloremarathon.activities;

import android.widget.ExpandableListView;

class FaqGroupExpandListener implements ExpandableListView.OnGroupExpandListener{
	
	private final FAQSActivity activity;
	int expandedGroup;
	
	FaqGroupExpandListener(FAQSActivity activity){
		this.activity=activity;
		expandedGroup=-1;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// For example, with group 2 open, expanding group 5 collapses 2 and records 5.
		if (groupPosition != expandedGroup){
			activity.faqList.collapseGroup(expandedGroup);
		}
		expandedGroup=groupPosition;		
	}

}
