/*
 * Base for dashboard activities; subclasses choose whether the action bar is hidden and whether
 * ads are shown. onCreate either hides the bar or, when it stays visible, finds this activity's
 * index in getActivityClasses() by comparing its full class name with the package name plus each
 * entry. The options menu adds a share action to an inflated menu. Selections go to sharing, then
 * to MenuHandler, then to the superclass.
 */
package com.mivorio.dev802625.app1017004;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
	private ImageView backgroundImage;
	/**
	 * -1 means no match was found or the search did not run; the search runs only when the action
	 * bar is not hidden.
	 */
	int matchedIndex = -1;

	protected abstract boolean shouldHideActionBar();
	protected abstract boolean shouldShowAds();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (shouldHideActionBar()) {
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
		} else if (matchedIndex == -1) {
			String[] classes = getActivityClasses();
			String activityName = getClass().getName();
			String packagePrefix = getPackageName() + ".";
			for (int i = 0, iEnd = classes.length; i < iEnd; i += 1) {
				// Entries are names relative to the app package: an entry matches when the package
				// name, a dot and the entry equal the runtime class name.
				if (activityName.equals(packagePrefix + classes[i])) {
					matchedIndex = i;
					break;
				}
			}
		}

		if (shouldShowAds()) {
			// findViewById returns null when the current layout has no contentAdLayout view.
			AdManager.setupAds(this, (LinearLayout) findViewById(R.id.contentAdLayout));
		}
		// Runs whether or not ads were set up by this activity.
		AdManager.refresh();
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		if (inflater != null) {
			inflater.inflate(R.menu.dashboard_options_menu, menu);
		}

		// Added in code after inflation and always shown on the bar with its own icon.
		MenuItem share = menu.add(0, R.id.share, 0, R.string.options_menu_share);
		if (share != null) {
			share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			share.setIcon(R.drawable.ic_share_black_24dp);
		}

		return super.onCreateOptionsMenu(menu);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.backgroundImage != null) {
			this.backgroundImage.setImageDrawable(null);
			this.backgroundImage.setBackgroundDrawable(null);
			this.backgroundImage = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.share) {
			startActivity(ShareHelper.createShareIntent(this));
			return true;
		} else if (MenuHandler.handleOptionsItem(this, item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
