package com.mivorio.dev802625.app1017004;

import android.app.Activity;

/** Stand-in for the ad service's in-content ads, which are not rebuilt here: it serves none. */
public final class ContentAdManager {
	private ContentAdManager() {
	}

	public static ContentAdManager from(Activity activity) {
		return new ContentAdManager();
	}
}
