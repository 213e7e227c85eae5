package com.mivorio.dev802625.app1017004;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the screen's theme, lays the screen out and hands the up
 * arrow to MenuHandler.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	protected abstract void setPhotoLayout();

	public abstract String[] getActivityClasses();

	protected abstract boolean allowsBackNavigation();

	protected abstract String getScreenTitle();

	protected abstract String getScreenName();

	protected abstract boolean isAdsEnabled();

	public void loadAds() {
	}

	public int getThemeResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Before super.onCreate, so the theme is in place when the window and action bar are
		// built.
		setTheme(getThemeResId());
		super.onCreate(savedInstanceState);
	}

	/**
	 * Sets the screen's layout and title, shows the up arrow where the screen allows going back,
	 * and loads ads where they are enabled.
	 */
	protected void setUpViews() {
		// Layout first, so the action bar set up below belongs to the screen's content.
		setPhotoLayout();
		setTitle(getScreenTitle());
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(allowsBackNavigation());
		}
		if (isAdsEnabled()) {
			loadAds();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home goes to MenuHandler first; any other item falls through to the framework.
		return MenuHandler.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
	}

	public static class AdSettings {
		/** "none" is the app's ad network: it serves no ads. */
		public boolean isEnabled(Context context, String adNetwork) {
			// Any other value, null included, counts as enabled.
			return !"none".equals(adNetwork);
		}
	}
}
