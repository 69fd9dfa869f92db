package com.tg.bangaloremarathon.activities.support;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.model.EventEntry;

import java.util.List;

/**
 * One row per EventEntry, in list order, showing the race name: the part of the marathon name
 * after the first "~".
 */
public class YearResultsAdapter extends ArrayAdapter<String> {

	public YearResultsAdapter(Context context, List results, String tag) {
		super(context, R.layout.list_row, R.id.textViewRow);
		for (Object result : results) {
			String name = ((EventEntry) result).getMarathonName();
			add(name.substring(name.indexOf("~") + 1));
		}
	}
}
