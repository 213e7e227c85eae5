/*
 * Drives the photo pager screen, Gallery212136_Content, opened on a chosen index through the
 * index_position extra. One test checks the starting page, the bitmap Glide decoded, a swipe, the
 * options menu and the up arrow. The other toggles captions through the menu id and checks that
 * the choice survives the activity being recreated. The helpers open and page are reused by
 * WallpaperShareTest.
 */
package com.mivorio.dev802625.app1017004;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoPagerTest {

	/**
	 * setup takes the activity through create, start and resume, so the pager is filled before the
	 * tests read it.
	 */
	static ActivityController<Gallery212136_Content> open(int index) {
		Intent intent = new Intent().putExtra("index_position", index);
		return Robolectric.buildActivity(Gallery212136_Content.class, intent).setup();
	}

	static View page(Gallery212136_Content activity, int position) {
		// Asks the adapter for the fragment at a position and returns that fragment's view, so the
		// tests can read the page's widgets.
		return ((PhotoViewerFragment) activity.pagerAdapter.instantiateItem(activity.viewPager, position)).getView();
	}

	@Test
	public void showsChosenPhotoSwipesAndOffersItsMenus() throws Exception {
		Gallery212136_Content activity = open(2).get();
		assertEquals(2, activity.viewPager.getCurrentItem());
		final ImageView photo = (ImageView) page(activity, 2).findViewById(R.id.photo);
		// Glide decodes off the main thread and posts its result, so the looper is idled until the
		// photo is set.
		Looping.until(() -> photo.getDrawable() != null);
		Drawable drawable = photo.getDrawable();
		// Glide's crossfade can wrap the result in a TransitionDrawable whose second layer is the
		// new image, so that layer is taken out first.
		if (drawable instanceof TransitionDrawable) {
			drawable = ((TransitionDrawable) drawable).getDrawable(1);
		}
		Bitmap bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
		assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
		// The third photo is the square one.
		assertEquals(bitmap.getWidth(), bitmap.getHeight());

		activity.viewPager.setCurrentItem(1);
		assertEquals(1, activity.viewPager.getCurrentItem());
		// Page 1's title comes from the title argument its fragment was given.
		assertEquals("Blue square", ((android.widget.TextView) page(activity, 1).findViewById(R.id.title)).getText().toString());

		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		// share always sits in the bar, set_as_wallpaper is in the menu, and captions is not, even
		// though the screen still reacts to that id below.
		assertTrue(((MenuItemImpl) menu.findItem(R.id.share)).requiresActionButton());
		assertNotNull(menu.findItem(R.id.set_as_wallpaper));
		assertNull(menu.findItem(R.id.captions));
		assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

		// The home id reaches MenuHandler, which finishes the screen.
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void captionsToggleAndSurviveRecreation() {
		ActivityController<Gallery212136_Content> controller = open(0);
		Gallery212136_Content activity = controller.get();
		View caption = page(activity, 0).findViewById(R.id.caption);
		// Captions start hidden on a newly opened page.
		assertEquals(View.GONE, caption.getVisibility());

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
		assertEquals(View.VISIBLE, caption.getVisibility());

		// recreate destroys and rebuilds the activity. The title is visible afterwards because
		// setCaptionsVisible stored the choice in the fragment's arguments, which the rebuilt page
		// reads.
		activity = controller.recreate().get();
		assertEquals(View.VISIBLE, page(activity, 0).findViewById(R.id.title).getVisibility());
		// Toggling again hides the title, which is what the restored visible state should lead to.
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
		assertEquals(View.GONE, page(activity, 0).findViewById(R.id.title).getVisibility());
	}
}
