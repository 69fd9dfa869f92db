package com.tg.bangaloremarathon.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.model.SelectedMarathonCategoriesModel;

import java.util.List;

/**
 * One row per SelectedMarathonCategoriesModel, in list order, showing its category.
 */
public class CategoryListAdapter extends BaseAdapter {

	Context context;
	List categories;

	public CategoryListAdapter(Context context, List categories, String sourceName) {
		this.context = context;
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);
		}
		TextView text = (TextView) row.findViewById(R.id.textViewRow);
		text.setText(((SelectedMarathonCategoriesModel) categories.get(position)).getCategory());
		return row;
	}
}
