/*
 * Fills the adapter once, in the constructor, with each category's name drawn in list_row's text
 * view; every list element must be a SelectedMarathonCategoriesModel or the cast throws
 * ClassCastException.
 */
package com.tg.bangaloremarathon.activities.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.model.SelectedMarathonCategoriesModel;

import java.util.List;

/**
 * One row per SelectedMarathonCategoriesModel, in list order, showing its category.
 */
public class CategoryListAdapter extends ArrayAdapter<String> {

	public CategoryListAdapter(Context context, List categories, String sourceName) {
		super(context, R.layout.list_row, R.id.textViewRow);
		for (Object category : categories) {
			add(((SelectedMarathonCategoriesModel) category).getCategory());
		}
	}
}
