package com.tg.bangaloremarathon.listener;

import java.util.List;

/**
 * Receives the categories loaded by CategoriesTask, together with the marathon name and table
 * list that was handed to the task.
 */
public interface CategoriesListener {

	void onCategoriesLoaded(List categories, List marathonTable);
}
