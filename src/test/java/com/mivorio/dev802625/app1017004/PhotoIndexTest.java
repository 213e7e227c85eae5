/*
 * Checks the photo index screen and the image cache it uses. The first test opens Gallery212136 at
 * a 360 dp xhdpi phone size, waits through Looping until each visible thumbnail has a drawable,
 * checks the width of the thumbnails, then taps one and inspects the intent that opens the pager.
 * The second test drives ImageCache directly: a miss returns null and delivers the image later on
 * the main thread, a hit returns the same drawable at once, and a callback whose view now carries
 * a different tag leaves that view unchanged.
 */
package com.mivorio.dev802625.app1017004;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoIndexTest {
	/**
	 * The asset folder of the gallery photos; the tests append file names to it.
	 */
	private static final String PHOTOS = "Gallery212136/gallery_1017004_802625_212136/";

	@Test
	public void showsThumbnailsAndOpensTappedPhoto() throws Exception {
		Gallery212136 activity = Robolectric.buildActivity(Gallery212136.class).setup().get();
		assertEquals(activity.getString(R.string.Gallery212136_activity_title), activity.getSupportActionBar().getTitle());

		final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
		assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		// Three cells are laid out at this size.
		assertEquals(3, grid.getChildCount());
		// Thumbnails arrive from the cache's background thread, so the looper is idled until every
		// child has one.
		Looping.until(() -> {
			for (int i = 0; i < grid.getChildCount(); i++) {
				if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
					return false;
				}
			}
			return true;
		});
		// 720 px wide portrait: a third of the width.
		assertEquals(240, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);

		// Tapping the cell at position 1 should start the pager at that index.
		// FLAG_ACTIVITY_CLEAR_TOP brings a pager already in the task forward and closes the
		// screens above it, instead of stacking a second pager.
		grid.getChildAt(1).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery212136_Content.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("index_position", -1));
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void imageCacheLoadsInBackgroundAndSkipsRecycledViews() throws Exception {
		ImageCache cache = ImageCache.getInstance(RuntimeEnvironment.getApplication());
		final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		view.setTag(PHOTOS + "photo_1.jpg");
		// The tag matches the path, so the callback will set the image; the null return shows the
		// photo was not cached yet.
		assertNull(cache.loadDrawable(PHOTOS + "photo_1.jpg", new ImageLoadCallback(view, PHOTOS + "photo_1.jpg")));
		Looping.until(() -> view.getDrawable() != null);
		// This time the cache hits and returns the very instance the first load stored, with no
		// callback involved.
		BitmapDrawable cached = cache.loadDrawable(PHOTOS + "photo_1.jpg", new ImageLoadCallback(view, PHOTOS + "photo_1.jpg"));
		assertSame(view.getDrawable(), cached);
		// photo_1 decodes to a bitmap 300 pixels wide.
		assertEquals(300, cached.getBitmap().getWidth());

		// A view bound to another photo before the load ends keeps what it has. Loads end in order,
		// so once the later one has reached its view, the earlier one has been handed back too.
		final ImageView recycled = new ImageView(RuntimeEnvironment.getApplication());
		recycled.setTag(PHOTOS + "photo_3.jpg");
		// recycled's tag already names photo_3, so the tag check in the photo_2 callback fails.
		assertNull(cache.loadDrawable(PHOTOS + "photo_2.jpg", new ImageLoadCallback(recycled, PHOTOS + "photo_2.jpg")));
		final ImageView later = new ImageView(RuntimeEnvironment.getApplication());
		later.setTag(PHOTOS + "photo_3.jpg");
		assertNull(cache.loadDrawable(PHOTOS + "photo_3.jpg", new ImageLoadCallback(later, PHOTOS + "photo_3.jpg")));
		Looping.until(() -> later.getDrawable() != null);
		// Still empty, because ImageLoadCallback compared photo_2 with the tag photo_3 and set
		// nothing.
		assertNull(recycled.getDrawable());
	}
}
