/*
 * Lists the parcelable results passed in the "Top5Results" extra through Top5ResultsAdapter;
 * tapping a row opens the bib details screen for that row's bib under the same event table.
 */
package com.tg.bangaloremarathon.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.activities.adapters.Top5ResultsAdapter;
import com.tg.bangaloremarathon.model.ParticularBibNumberDetailsModel;

import java.util.List;

public class SelectedTabTop5ResultsActivity extends Activity implements AdapterView.OnItemClickListener {
	ListView listView;
	ListAdapter adapter;
	String tableName, eventTable;
	String eventName = null;
	String category = null;
	String bibFilter = null;
	List results;

	private void setupList() {
		// The adapter always receives this fixed table name, whatever event table was passed in.
		tableName = "MalesTable";

		eventTable = getIntent().getStringExtra("EVENTTABLE");
		// The list comes from the "Top5Results" extra.
		results = getIntent().getParcelableArrayListExtra("Top5Results");
		// The adapter and the click handler share the same results list, so a row position indexes
		// both.
		adapter = new Top5ResultsAdapter(getApplicationContext(), results, tableName);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.top5results);
		listView = (ListView) findViewById(R.id.listViewTop5Results);
		setupList();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(getApplicationContext(), GetDetailsOfEnteredBibNumberActivity.class);
		intent.putExtra("EVENTTABLE", eventTable);
		// Each element is cast to ParticularBibNumberDetailsModel; any other element type fails
		// here on click.
		intent.putExtra("BIBNUMBER", ((ParticularBibNumberDetailsModel) results.get(position)).getBib());
		startActivity(intent);
	}
}
