/*
 * Backs an expandable list from a list of questions and a map from each question's text to its
 * answer lines. Group rows and child rows alike are drawn by rowView with the same single-text row
 * layout, which reuses recycled views.
 */
package com.tg.bangaloremarathon.activities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tg.bangaloremarathon.R;

import java.util.HashMap;
import java.util.List;

/**
 * The questions are the groups, in list order; the children of a group are the answer lines
 * stored under its question text.
 */
public class FaqExpandableAdapter extends BaseExpandableListAdapter {

	Context context;
	List<String> questions;
	HashMap<String, List<String>> answers;

	public FaqExpandableAdapter(Context context, List<String> questions, HashMap<String, List<String>> answers) {
		this.context = context;
		this.questions = questions;
		this.answers = answers;
	}

	@Override
	public int getGroupCount() {
		return questions.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Answers are looked up by the question's text, so two questions with equal text share one
		// answer list; a question missing from the map makes this throw NullPointerException.
		return answers.get(questions.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return questions.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return answers.get(questions.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group and child ids are just positions, and hasStableIds reports false, so ids do not
		// follow items across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return rowView((String) getGroup(groupPosition), convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return rowView((String) getChild(groupPosition, childPosition), convertView, parent);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * A recycled convertView is reused as it is, on the assumption that it was inflated from
	 * list_row; only its text is replaced.
	 */
	private View rowView(String text, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);
		}
		((TextView) row.findViewById(R.id.textViewRow)).setText(text);
		return row;
	}
}
