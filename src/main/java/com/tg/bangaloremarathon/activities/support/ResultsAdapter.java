package com.tg.bangaloremarathon.activities.support;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.model.CalendarEntry;

import java.util.List;

/**
 * One row per CalendarEntry, in list order, showing its year and marathon name.
 */
public class ResultsAdapter extends ArrayAdapter<String> {

	public ResultsAdapter(Context context, List results, String tag) {
		super(context, R.layout.list_row, R.id.textViewRow);
		for (Object result : results) {
			CalendarEntry entry = (CalendarEntry) result;
			add(entry.getYear() + " " + entry.getMarathonName());
		}
	}
}
