package com.mivorio.dev802625.app1017004;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ads and leaves the ad
 * layouts empty.
 */
public final class AdManager {
	private AdManager() {
	}

	public static void setupAds(Activity activity, LinearLayout adLayout) {
	}

	public static void loadBanner(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
	}

	public static void refresh() {
	}

	public static void onInterstitialDone() {
	}
}
