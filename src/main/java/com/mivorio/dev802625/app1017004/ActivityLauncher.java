/*
 * Starts the given intent from the given activity, keeping no state and adding no checks of its
 * own.
 */
package com.mivorio.dev802625.app1017004;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
	private ActivityLauncher() {
	}

	public static void start(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
