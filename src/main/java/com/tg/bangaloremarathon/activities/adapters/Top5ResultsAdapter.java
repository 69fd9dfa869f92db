/*
 * Shows a list of ParticularBibNumberDetailsModel objects as top5_row rows. The adapter holds a
 * reference to the caller's list rather than a copy, so getCount and getView read its current
 * contents each time the list view asks.
 */
package com.tg.bangaloremarathon.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.model.ParticularBibNumberDetailsModel;

import java.util.List;

/**
 * One row per runner, in list order: rank, name, bib and time.
 */
public class Top5ResultsAdapter extends BaseAdapter {

	Context context;
	List results;

	public Top5ResultsAdapter(Context context, List results, String tableName) {
		this.context = context;
		this.results = results;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.top5_row, parent, false);
		}
		// The rank column shows the gender rank and the time column shows the net time; elements
		// of any other type make the cast throw.
		ParticularBibNumberDetailsModel runner = (ParticularBibNumberDetailsModel) results.get(position);
		((TextView) row.findViewById(R.id.textViewRank)).setText(runner.getGenderRank());
		((TextView) row.findViewById(R.id.textViewName)).setText(runner.getName());
		((TextView) row.findViewById(R.id.textViewBib)).setText(runner.getBib());
		((TextView) row.findViewById(R.id.textViewTime)).setText(runner.getNetTime());
		return row;
	}
}
