/*
 * Exercises several parts under Robolectric: a DashboardActivity subclass, whose action bar and
 * share item are checked; ColumnGridLayoutManager under normal and large screen qualifiers;
 * InterstitialHelperBase's timing of the action waiting on it; and the audio receiver's handling
 * of a Paused broadcast. The subclasses fill the abstract hooks with fixed answers, so each case
 * varies only the state under test.
 */
package com.mivorio.dev802625.app1017004;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

	/**
	 * A minimal concrete dashboard. hideBar is static because Robolectric builds the activity
	 * itself, so the test sets the field before each build.
	 */
	public static class Dashboard extends DashboardActivity {
		static boolean hideBar;

		@Override
		protected boolean shouldHideActionBar() {
			return hideBar;
		}

		@Override
		protected boolean shouldShowAds() {
			return true;
		}

		@Override
		protected void setPhotoLayout() {
			setContentView(R.layout.photo_main);
		}

		@Override
		public String[] getActivityClasses() {
			return getResources().getStringArray(R.array.activity_000_classes);
		}

		@Override
		protected boolean allowsBackNavigation() {
			return true;
		}

		@Override
		protected String getScreenTitle() {
			return "Dashboard";
		}

		@Override
		protected String getScreenName() {
			return "Dashboard";
		}

		@Override
		protected boolean isAdsEnabled() {
			return false;
		}
	}

	@Test
	public void dashboardHidesItsBarOrSharesTheApp() {
		Dashboard.hideBar = true;
		// When the hook answers true, the built activity's action bar is not showing.
		assertFalse(Robolectric.buildActivity(Dashboard.class).setup().get().getSupportActionBar().isShowing());

		Dashboard.hideBar = false;
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		assertTrue(dashboard.getSupportActionBar().isShowing());
		// A MenuBuilder lets the test fill the options menu directly and look items up by id.
		MenuBuilder menu = new MenuBuilder(dashboard);
		dashboard.onCreateOptionsMenu(menu);
		MenuItemImpl share = (MenuItemImpl) menu.findItem(R.id.share);
		// requiresActionButton is true for items set to always show as actions, so share must sit
		// in the bar rather than in the overflow.
		assertTrue(share.requiresActionButton());
		dashboard.onOptionsItemSelected(share);
		// Selecting share starts the chooser from ShareHelper, and the test unwraps it to check
		// the send intent inside.
		Intent chooser = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("market://details?id=" + dashboard.getPackageName()));
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp-normal-mdpi")
	public void columnGridAdaptsOnlyOnLargeScreens() {
		// The grid is twice as wide as the 800 px screen, so six columns come nearest to a third of it.
		RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
		grid.layout(0, 0, 1600, 100);
		ColumnGridLayoutManager manager = new ColumnGridLayoutManager(RuntimeEnvironment.getApplication(), 3);
		manager.onAttachedToWindow(grid);
		// With the normal size qualifier the screen is not large, so the span stays at the 3
		// passed in.
		assertEquals(3, manager.getSpanCount());

		// setQualifiers changes the application's configuration, so a newly built manager sees the
		// large size; the old manager is not reused.
		RuntimeEnvironment.setQualifiers("w800dp-h1280dp-large-mdpi");
		manager = new ColumnGridLayoutManager(RuntimeEnvironment.getApplication(), 3);
		manager.onAttachedToWindow(grid);
		assertEquals(6, manager.getSpanCount());
	}

	/**
	 * A stub whose timing and readiness are fixed per instance. isReady, canShow and showFor all
	 * follow ready, so that one flag decides whether a show takes place.
	 */
	static final class Interstitial extends InterstitialHelperBase {
		final int timing;
		final boolean ready;

		Interstitial(int timing, boolean ready) {
			this.timing = timing;
			this.ready = ready;
		}

		@Override
		protected void load() {
		}

		@Override
		protected boolean isEnabled() {
			return true;
		}

		@Override
		protected boolean isReady() {
			return ready;
		}

		@Override
		protected boolean canShow() {
			return ready;
		}

		@Override
		protected int getState() {
			return timing;
		}

		@Override
		protected boolean showFor(Activity activity) {
			return ready;
		}
	}

	@Test
	public void interstitialRunsTheWaitingActionOnceAtItsTime() {
		final int[] runs = new int[1];
		Runnable action = () -> runs[0]++;

		// BEFORE_SHOW and ready: show returns true, and the action has run once, bringing the
		// count to 1.
		assertTrue(new Interstitial(ActionTiming.BEFORE_SHOW, true).show(action));
		assertEquals(1, runs[0]);
		// AFTER_SHOW also runs the action during show, bringing the count to 2.
		new Interstitial(ActionTiming.AFTER_SHOW, true).show(action);
		assertEquals(2, runs[0]);
		// When the interstitial is not ready, show returns false and the action runs at once
		// despite its ON_CLOSE timing, bringing the count to 3.
		assertFalse(new Interstitial(ActionTiming.ON_CLOSE, false).show(action));
		assertEquals(3, runs[0]);

		Interstitial onClose = new Interstitial(ActionTiming.ON_CLOSE, true);
		onClose.show(action);
		// Ready with ON_CLOSE timing, the action waits: the count stays 3 after show, the first
		// onDismissed runs it (4), and the second does nothing.
		assertEquals(3, runs[0]);
		onClose.onDismissed();
		onClose.onDismissed();
		assertEquals(4, runs[0]);

		Interstitial onFailure = new Interstitial(ActionTiming.ON_FAILURE, true);
		onFailure.show(action);
		onFailure.onDismissed();
		// ON_FAILURE ignores dismissal and runs the action only on onFailed, bringing the count to
		// 5.
		assertEquals(4, runs[0]);
		onFailure.onFailed();
		assertEquals(5, runs[0]);
	}

	@Test
	public void audioReceiverTakesThePausedItemOnlyWhilePending() {
		InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
		// The broadcast carries the Paused state by its enum name.
		Intent paused = new Intent("").putExtra("", AudioPlayback.State.Paused.name());
		AudioItem item = AudioItem.CREATOR.createFromParcel(null);

		// The fields are static and shared, so each case sets them first. With nothing pending, a
		// Paused broadcast leaves the pending item in place.
		InterstitialHelperBase.playbackPending = false;
		InterstitialHelperBase.pendingItem = item;
		receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
		assertEquals(item, InterstitialHelperBase.pendingItem);

		// While playback is pending, the same broadcast clears both the flag and the item.
		InterstitialHelperBase.playbackPending = true;
		receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
		assertFalse(InterstitialHelperBase.playbackPending);
		assertNull(InterstitialHelperBase.pendingItem);
	}
}
