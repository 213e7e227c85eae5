package com.mivorio.dev802625.app1017004;

import android.app.Activity;
import android.content.Intent;

/** Where the wallpaper goes when the usual "Set as" chooser can't be used. */
public final class WallpaperSupport {
	private WallpaperSupport() {
	}

	/** Platforms before 2.3 set the wallpaper straight from the asset rather than through the chooser. */
	public static boolean prefersChooser() {
		// Always false, whatever the platform.
		return false;
	}

	/** Whether one of the platform's wallpaper pickers is there. */
	public static boolean hasAlternativeHandler() {
		MivorioApplication app = MivorioApplication.getInstance();
		// False when no activity handles ACTION_SET_WALLPAPER or the application is not up yet.
		return app != null && new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(app.getPackageManager()) != null;
	}

	public static void openAlternativeHandler(Activity activity) {
		// Throws if no activity handles the intent; check hasAlternativeHandler first.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
