package com.tg.bangaloremarathon.menu;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.interfaces.ActivityLauncher;

/**
 * The options menu: a list of entries in a popup that opens at the right, under the header bar.
 */
public class OptionsPopupMenu {

	private static final int WIDTH_DP = 180;

	public PopupWindow popupWindow;
	private int headerHeight;
	private final ListView listView;
	private final ArrayAdapter<String> titles;
	private final List<MenuEntry> entries = new ArrayList<MenuEntry>();

	/**
	 * headerHeight is the measured height of the header bar; the popup's top is placed there.
	 */
	public OptionsPopupMenu(Context context, int headerHeight) {
		this.headerHeight = headerHeight;
		titles = new ArrayAdapter<String>(context, R.layout.menu_item, R.id.textViewMenuItem);
		listView = new ListView(context);
		listView.setAdapter(titles);
		int width = (int) (WIDTH_DP * context.getResources().getDisplayMetrics().density);
		popupWindow = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// A background lets the window be dismissed by outside touches.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
	}

	/**
	 * For a popup built before the header was measured: the height at which it then opens.
	 */
	public void setHeaderHeight(int headerHeight) {
		this.headerHeight = headerHeight;
	}

	public void addEntry(MenuEntry entry) {
		entries.add(entry);
		titles.add(entry.getTitle());
	}

	/**
	 * A tapped entry closes the popup and is handed to the launcher with its activity class and id.
	 */
	public void setOnItemClickListener(final ActivityLauncher launcher) {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MenuEntry entry = entries.get(position);
				popupWindow.dismiss();
				launcher.launch(entry.getActivityClass(), entry.getId());
			}
		});
	}

	public void show(View anchor) {
		popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, 0, headerHeight);
	}
}
