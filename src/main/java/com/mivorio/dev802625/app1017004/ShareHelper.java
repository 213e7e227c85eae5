package com.mivorio.dev802625.app1017004;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

public final class ShareHelper {
	private ShareHelper() {
	}

	/** Whether this device can't take a wallpaper; the platform only says so from Marshmallow on. */
	public static boolean isWallpaperUnsupported() {
		MivorioApplication app = MivorioApplication.getInstance();
		// Before M, or before the application exists, the wallpaper counts as supported.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && app != null
				&& !WallpaperManager.getInstance(app).isWallpaperSupported();
	}

	/** A chooser that shares the app's name and its store page. */
	public static Intent createShareIntent(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		// The text is the app name, a space, then the market link for the running package name.
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
				+ " market://details?id=" + activity.getPackageName());
		// Wrapped in a chooser, so the user picks the app every time.
		return Intent.createChooser(intent, activity.getString(R.string.share_using));
	}
}
