/*
 * Covers saving a photo as wallpaper, sharing it, and serving it through the app's file provider,
 * starting from both the index's long-press menu and the pager. Before each test the media store
 * authority is pointed at PathMediaStore, so inserting the saved file's path returns a content
 * URI. The permission cases check that storage is requested, or first explained, before any save
 * happens. Started activities are read in order through chosen, which takes one intent per call
 * and checks that it is a chooser around the expected action.
 */
package com.mivorio.dev802625.app1017004;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {
	/**
	 * The asset folder of the gallery photos.
	 */
	private static final String PHOTOS = "Gallery212136/gallery_1017004_802625_212136/";
	/**
	 * Each of the provider's content URIs is this prefix followed by the asset path.
	 */
	private static final String PROVIDER = "content://com.mivorio.dev802625.app1017004.provider.FileAssetProvider/";
	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	/**
	 * The media store of a device from before scoped storage, which takes a file by its path, as
	 * the app's wallpaper code needs; Robolectric's own models a later one, which refuses paths.
	 */
	public static final class PathMediaStore extends ContentProvider {
		/**
		 * Row id counter: the first successful insert gets id 1, the next gets 2, and so on.
		 */
		private int rows;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// A row URI comes back only when a file exists at the DATA path, so an insert succeeds
			// only after the save has written the file; otherwise the result is null.
			return new File(values.getAsString(MediaStore.Images.Media.DATA)).exists() ? ContentUris.withAppendedId(uri, ++rows) : null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Before
	public void setUp() {
		// Registering under MediaStore.AUTHORITY routes the app's media store calls to
		// PathMediaStore for the current test.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new PathMediaStore());
	}

	private static Gallery212136 openIndex() {
		return Robolectric.buildActivity(Gallery212136.class).setup().get();
	}

	private static ContextMenuBuilder longPress(View view) {
		ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
		// createContextMenu calls the view's context-menu listeners to fill the builder, as a long
		// press would.
		view.createContextMenu(menu);
		return menu;
	}

	private static ContextMenuBuilder longPressThumbnail(Gallery212136 activity, int position) {
		// getChildAt counts laid-out children, so a position matches the adapter position while
		// the freshly opened grid is unscrolled.
		return longPress(((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(position));
	}

	private static byte[] asset(String name) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + name)) {
			// The raw bytes let saved files be compared byte for byte with the asset.
			return in.readAllBytes();
		}
	}

	private static Intent chosen(ShadowActivity activity, String chooserAction) {
		// Each call consumes the next started activity, so successive calls walk through the
		// starts in the order they happened.
		Intent chooser = activity.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(chooserAction, intent.getAction());
		return intent;
	}

	@Test
	public void savesThePhotoAndOffersItAsWallpaper() throws Exception {
		// Permission is granted up front so the save runs at once instead of asking first.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		Gallery212136 index = openIndex();
		ContextMenuBuilder menu = longPressThumbnail(index, 0);
		assertEquals(index.getString(R.string.photo_context_menu_title), menu.getHeaderTitle().toString());
		// The menu has two items: the save as wallpaper action at 0 and share at 1.
		assertEquals(2, menu.size());

		index.onContextItemSelected(menu.getItem(0));
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Beautiful Girls Wallpaper");
		// The save copies the asset bytes unchanged into the public Pictures folder.
		assertArrayEquals(asset("photo_1.jpg"), Files.readAllBytes(new File(dir, "wallpaper.jpg").toPath()));
		Intent attach = chosen(shadowOf(index), Intent.ACTION_ATTACH_DATA);
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
		// A second save of the same photo goes to wallpaper1.jpg rather than overwriting
		// wallpaper.jpg, and the pager's later save goes to wallpaper2.jpg.
		index.onContextItemSelected(longPressThumbnail(index, 0).getItem(0));
		assertTrue(new File(dir, "wallpaper1.jpg").exists());

		// The first change broadcast after a save shows the success toast.
		index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(index.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		int toasts = ShadowToast.shownToastCount();
		index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// A second broadcast adds no toast, so the success message appears once per save.
		assertEquals(toasts, ShadowToast.shownToastCount());

		// The pager offers the photo on screen, from its options menu.
		Gallery212136_Content pager = PhotoPagerTest.open(1).get();
		// The pager was opened at index 1, so it saves photo_2.
		pager.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
		assertArrayEquals(asset("photo_2.jpg"), Files.readAllBytes(new File(dir, "wallpaper2.jpg").toPath()));
		chosen(shadowOf(pager), Intent.ACTION_ATTACH_DATA);
	}

	@Test
	public void asksForStorageFirst() throws Exception {
		Gallery212136 index = openIndex();
		ShadowActivity shadow = shadowOf(index);
		// Without permission nothing is saved: a request with code 2 is made, and Robolectric
		// records it as a started permission activity.
		index.onContextItemSelected(longPressThumbnail(index, 0).getItem(0));
		ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
		assertEquals(2, asked.requestCode);
		assertEquals(STORAGE, asked.requestedPermissions[0]);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
		// No chooser follows the request.
		assertNull(shadow.getNextStartedActivity());

		// Where the platform says to explain, a dialog does, and its OK asks.
		shadowOf(index.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		index = openIndex();
		shadow = shadowOf(index);
		index.onContextItemSelected(longPressThumbnail(index, 0).getItem(0));
		assertNull(shadow.getLastRequestedPermission());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's handling is posted, so the looper is idled before the request is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadow.getLastRequestedPermission().requestCode);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		// Granting and then delivering the result with code 2 lets the waiting save go ahead, and
		// the chooser follows.
		index.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
		chosen(shadow, Intent.ACTION_ATTACH_DATA);
	}

	@Test
	public void sharesThePhotoFromTheIndexAndThePager() {
		Gallery212136 index = openIndex();
		// Item 1 shares the photo as image/jpeg through a provider URI built from its asset path.
		index.onContextItemSelected(longPressThumbnail(index, 0).getItem(1));
		Intent send = chosen(shadowOf(index), Intent.ACTION_SEND);
		assertEquals("image/jpeg", send.getType());
		assertEquals(PROVIDER + PHOTOS + "photo_1.jpg", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

		// A long press on the pager's photo opens the screen's own menu.
		Gallery212136_Content pager = PhotoPagerTest.open(2).get();
		// The pager was opened at position 2, which shows photo_3.
		View photo = PhotoPagerTest.page(pager, 2).findViewById(R.id.photo);
		ContextMenuBuilder menu = longPress(photo);
		assertEquals(2, menu.size());
		pager.onContextItemSelected(menu.getItem(1));
		send = chosen(shadowOf(pager), Intent.ACTION_SEND);
		assertEquals(PROVIDER + PHOTOS + "photo_3.jpg", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		// The options menu's share item also starts a send chooser.
		pager.onOptionsItemSelected(new RoboMenuItem(R.id.share));
		chosen(shadowOf(pager), Intent.ACTION_SEND);
	}

	@Test
	public void providerServesThePhoto() throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri uri = Uri.parse(PROVIDER + PHOTOS + "photo_2.jpg");
		// Reading the URI returns exactly the asset's bytes.
		try (InputStream in = resolver.openInputStream(uri)) {
			assertArrayEquals(asset("photo_2.jpg"), in.readAllBytes());
		}
		// The single row carries the display name, the byte size and the MIME type under the
		// OpenableColumns names.
		try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
			assertEquals(asset("photo_2.jpg").length, cursor.getLong(cursor.getColumnIndex("_size")));
			assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
		}

		// photo_9 is not among the assets, so opening it throws FileNotFoundException with the
		// unable_to_open_file message formatted with the URI.
		Uri missing = Uri.parse(PROVIDER + PHOTOS + "photo_9.jpg");
		try {
			resolver.openInputStream(missing);
			fail();
		} catch (FileNotFoundException e) {
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing), e.getMessage());
		}
	}
}
