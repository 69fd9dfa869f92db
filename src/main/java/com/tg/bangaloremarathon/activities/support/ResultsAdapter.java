package com.tg.bangaloremarathon.activities.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.model.CalendarEntry;

import java.util.List;

/**
 * One row per CalendarEntry, in list order, showing its year and marathon name.
 */
public class ResultsAdapter extends BaseAdapter {

	Context context;
	List results;

	public ResultsAdapter(Context context, List results, String tag) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);
		}
		CalendarEntry entry = (CalendarEntry) results.get(position);
		TextView text = (TextView) row.findViewById(R.id.textViewRow);
		text.setText(entry.getYear() + " " + entry.getMarathonName());
		return row;
	}
}
