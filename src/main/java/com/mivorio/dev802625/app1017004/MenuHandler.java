package com.mivorio.dev802625.app1017004;

import android.app.Activity;
import android.view.MenuItem;

public final class MenuHandler {
	private MenuHandler() {
	}

	/** The layout that holds a screen's ads. */
	public static int getAdLayoutId(Activity activity) {
		// Same id for every activity; the argument is not read.
		return R.id.contentAdLayout;
	}

	/** The up arrow closes the screen; returns whether the item was handled. */
	public static boolean handleOptionsItem(Activity activity, MenuItem item) {
		// Only the home item is taken; false lets the activity's own handling run.
		if (item.getItemId() == android.R.id.home) {
			activity.finish();
			return true;
		}
		return false;
	}
}
