/*
 * Shows a swipeable pager of bundled asset photos and lets the user share the current photo or set
 * it as wallpaper. Photo paths come from a string-array resource, and PhotoPagerAdapter builds one
 * PhotoViewerFragment per entry, tracking them through weak references so caption visibility can
 * be pushed to pages already built. Setting a wallpaper first passes a storage-permission check.
 * It then either streams the asset straight to WallpaperManager, or copies it into public Pictures
 * storage, registers it with MediaStore and offers an ATTACH_DATA chooser. wallpaperPending is
 * raised before each attempt, and WallpaperSetReceiver clears it and shows the success toast when
 * the system reports a wallpaper change.
 */
package com.mivorio.dev802625.app1017004;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery212136_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Request code passed to requestPermissions from the rationale dialog; it is set to 2 before
	 * each request so that case 2 in onRequestPermissionsResult matches.
	 */
	private int permissionRequestCode;



	public Gallery212136_Content() {
		// Computed once per instance; gates the wallpaper menu entries, the context-menu action
		// and both wallpaper paths in setAsWallpaper.
		this.wallpaperSupported = !ShareHelper.isWallpaperUnsupported();
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy; it reads and clears wallpaperPending
	 * on this activity.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager viewPager;

	int lastIndex = -1;

    /**
     * When true, onCreate reads the "index_position" extra from the launching intent to pick the
     * first page shown.
     */
    private boolean applyIntentIndex = true;

    private boolean wallpaperSupported;
    private boolean shareSupported = true;
	private boolean captionsEnabledByDefault = false;
	/**
	 * Raised just before an image is handed to WallpaperManager or to the chooser, and lowered on
	 * failure or by WallpaperSetReceiver; a wallpaper-change broadcast shows the success toast
	 * only while this is true.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Only an initial value; onCreate overwrites it from saved state or from
	 * captionsEnabledByDefault.
	 */
	private boolean captionsVisible = captionsEnabledByDefault;

	/**
	 * Static, so every instance of this activity shares the same ad settings.
	 */
	private static MivorioActivity.AdSettings adSettings = new MivorioActivity.AdSettings();

	private ContentAdManager adManager = null;

	private Uri copyAssetToGallery(int itemIndex, boolean isWallpaperImage) {
		String assetPath = getPhotoAssetPath(itemIndex);

		if (assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null) {
				String lastSegment = assetUri.getLastPathSegment();
				// The extension keeps its dot, e.g. a last segment of "photo.jpg" gives ".jpg".
				String extension = lastSegment.substring(lastSegment.lastIndexOf("."));

				String baseName = null;
				// Wallpaper copies always use the base name "wallpaper", so repeated calls yield
				// wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg and so on through uniqueFileUrl.
				if (isWallpaperImage) {
					if (lastSegment != null && !"".equals(lastSegment)) {
						baseName = "wallpaper";
						extension = lastSegment.substring(lastSegment.lastIndexOf("."));

					} else {
						baseName = "wallpaper";
						extension = ".jpg";
					}
				} else {
					if (lastSegment != null && !"".equals(lastSegment)) {
						baseName = lastSegment;
					}
					else {
						baseName = "image";
						extension = ".jpg";
					}
				}

				File dir;
				// getExternalStoragePublicDirectory exists from FROYO (API 8); older devices build
				// the same Pictures path by hand from the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					dir = new File(
							Environment.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_PICTURES),
							File.separator + "Beautiful Girls Wallpaper");

				} else {
					dir = new File(
							Environment.getExternalStorageDirectory()
									+ File.separator + "Pictures"
									+ File.separator + "Beautiful Girls Wallpaper");

				}

				// Creates the folder and any missing parents before the first copy into it.
				if (!dir.exists()) {
					dir.mkdirs();
				}

				String uniquePath = null;
				String dirPath = dir.getAbsolutePath();
				if (dirPath != null) {
					uniquePath = uniqueFileUrl(dirPath, baseName, extension);
				}

				Uri resultUri = null;
				File imageFile = null;

				if (uniquePath != null) {
					resultUri = Uri.parse(uniquePath);
					if (resultUri != null) {
						imageFile = new File(resultUri.getPath());
					}
				}

				if (imageFile != null) {
					try {
						copyStream(getResources().getAssets().openFd(assetPath), imageFile);

						// Asks the media scanner to index the new file so it shows in galleries;
						// setAsWallpaper then looks it up by path in MediaStore.
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								resultUri));

					} catch (IOException e) {
						e.printStackTrace();
						imageFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}

				return resultUri;
			}
		}
		return null;
	}

	private static String uniqueFileUrl(String fullDirPath, String baseName,
										String extension) {
		String uniquifier = "";
		String fname = baseName + uniquifier + extension;
		File file = new File(fullDirPath, fname);
		int attempt = 0;
		while (file.exists()) {
			uniquifier = Integer.toString(++attempt);
			fname = baseName + uniquifier + extension;
			file = new File(fullDirPath, fname);
		}
		return "file://" + fullDirPath + File.separator + fname;
	}

	/**
	 * instantiateItem returns the fragment the adapter already holds for this position, or creates
	 * one through getItem. Positions outside the page range are ignored, such as position + 1 when
	 * the last page is showing.
	 */
	private void updateFragmentState(int position, boolean captionsVisible, boolean animate) {
		if (position >= 0 && (position < this.pagerAdapter.getCount())) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) this.pagerAdapter
					.instantiateItem(viewPager, position);
			if (fragment != null) {
				fragment.setCaptionsVisible(captionsVisible, animate);
			}
		}
	}

	/**
	 * Copies the asset's bytes to dest in 8 KB chunks and closes both streams in finally. Errors
	 * are logged and rethrown so copyAssetToGallery can delete the file and report the failure.
	 */
	private static void copyStream(AssetFileDescriptor fd, File dest)
			throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			in = new BufferedInputStream(fd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dest));
			int bytesRead = 0;
			while ((bytesRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, bytesRead);
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw ioe;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private Intent createShareIntent(int photoIndex) {
		Intent intent = null;

		if (this.shareSupported) {

			if (this.shareSupported) {
				intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("image/jpeg");
				String assetPath = getPhotoAssetPath(photoIndex);
				if (assetPath != "") {
					intent.putExtra(
							android.content.Intent.EXTRA_STREAM,
							Uri.parse(("content://com.mivorio.dev802625.app1017004.provider.FileAssetProvider/" + assetPath)));
				} else {
					intent = null;
				}
			}

			if (intent != null)
				intent = Intent.createChooser(intent,
						getString(R.string.share_using));
		}

		return intent;
	}

	/**
	 * Maps a page index to an asset path by prefixing the gallery folder to that entry of the
	 * photo files array; an index outside the array yields "", which callers check for before
	 * using the path.
	 */
	private String getPhotoAssetPath(int photoIndex) {
		String[] files = getResources().getStringArray(R.array.Gallery212136_photo_files);

		if ((photoIndex >= 0) && (photoIndex < files.length)
				&& (files[photoIndex] != "")) {
			return "Gallery212136/gallery_1017004_802625_212136/" + files[photoIndex];
		}

		return "";
	}

    /**
     * There are two routes. Below GINGERBREAD, unless WallpaperSupport prefers a chooser, the
     * asset stream goes straight to WallpaperManager. Otherwise the asset is copied to public
     * storage, resolved to a MediaStore content Uri and offered through an ATTACH_DATA chooser; if
     * no activity takes it, an alternative handler or the direct stream route is used.
     */
    private void setAsWallpaper(int photoIndex)
    {
        if (this.wallpaperSupported)
        {
            // Older devices set the wallpaper straight from the asset
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
                    && !WallpaperSupport.prefersChooser())
            {
                String assetPath = getPhotoAssetPath(photoIndex);
                if (assetPath != "")
                {
                    try
                    {
                        // Raised before setStream so the ACTION_WALLPAPER_CHANGED broadcast that
                        // follows makes WallpaperSetReceiver show the success toast.
                        wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(assetPath);
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        try
                        {
                            manager.setStream(inputStream);
                        }
                        finally
                        {
                            inputStream.close();
                        }
                    }
                    catch (IOException e)
                    {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // The older route always ends here and never reaches the gallery copy below.
                return;
            }

            if (this.wallpaperSupported)
            {
                String assetPath = getPhotoAssetPath(photoIndex);
				if (assetPath != "") {
					// The second argument is wallpaperSupported, which is true on this path, so
					// the copy is named wallpaper, wallpaper1 and so on.
					Uri imageUri = copyAssetToGallery(photoIndex,
							this.wallpaperSupported);

					File file = new File(imageUri.getPath());
					String fileName = file.getAbsolutePath();

					ContentResolver cr = getContentResolver();
					Cursor cursor = cr.query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[]{MediaStore.Images.Media._ID},
							MediaStore.Images.Media.DATA + "=? ",
							new String[]{fileName}, null);

					Uri newUri = null;
					// If the scanner has already indexed the file, its _ID is appended to the
					// images Uri, e.g. id 42 gives EXTERNAL_CONTENT_URI/42; otherwise a new row is
					// inserted for the path.
					if (cursor != null && cursor.moveToFirst()) {
						int id = cursor.getInt(cursor
								.getColumnIndex(MediaStore.MediaColumns._ID));
						newUri = Uri.withAppendedPath(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								String.valueOf(id));

					} else if (file.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, fileName);
						newUri = getContentResolver().insert(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								values);
					}
					if (cursor != null) {
						cursor.close();
					}

					if (newUri != null) {
						// ATTACH_DATA with an image type lets the user choose an app to set the
						// image; the read and write grants let that app open the content Uri.
						Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
						attachIntent.setDataAndType(newUri, "image/*");
						attachIntent.putExtra("mimeType", "image/*");
						attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

						Intent chooserIntent = Intent.createChooser(
								attachIntent,
								getString(R.string.set_as_chooser_title));
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						try {
							// Raised before launch so the broadcast sent when the chosen app sets
							// the wallpaper makes WallpaperSetReceiver show the success toast.
							wallpaperPending = true;
							startActivity(chooserIntent);
							return;
						} catch (ActivityNotFoundException anfe) {
							if (WallpaperSupport.hasAlternativeHandler()) {
								WallpaperSupport.openAlternativeHandler(this);
								return;
							}

							// Nothing takes the image; set the wallpaper directly instead
							try {
								if (assetPath != "")
								{
									try
									{
										wallpaperPending = true;
										InputStream inputStream = getResources().getAssets().open(assetPath);
										WallpaperManager manager = WallpaperManager.getInstance(this);
										try
										{
											manager.setStream(inputStream);
										}
										finally
										{
											inputStream.close();
										}
									}
									catch (IOException e)
									{
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException npe) {
							}
						}
					}
				}
            }
        }
    }

	/**
	 * Calls setAsWallpaper for the current page at once when WRITE_EXTERNAL_STORAGE is already
	 * granted. Otherwise it requests the permission, first showing a rationale dialog when the
	 * system asks for one. After a grant, onRequestPermissionsResult with code 2 resumes the same
	 * call.
	 */
	private void requestStorageAndSetWallpaper() {
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				String prompt = getString(R.string.file_save_permission_request);

				final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

					@Override
					public final void onClick(DialogInterface dialog, int which) {
						// The same listener is set on the negative button, which just closes the
						// dialog.
						if (which != DialogInterface.BUTTON_POSITIVE) {
							return;
						}

						// Uses permissionRequestCode, set to 2 above, so the result lands in case
						// 2 of onRequestPermissionsResult.
						ActivityCompat.requestPermissions(Gallery212136_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery212136_Content.this.permissionRequestCode);
					}
				};

				android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).setMessage(prompt).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create();
				dialog.show();
			} else {

				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		} else {


			setAsWallpaper(viewPager.getCurrentItem());

		}

	}


	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a swipe both the page at position and the page to its right can be visible, so
		// both receive the current caption state without animation.
		updateFragmentState(position, this.captionsVisible, false);
		updateFragmentState((position + 1), this.captionsVisible, false);

	}

	@Override
	protected final boolean allowsBackNavigation() {
		return true;
	}

	@Override
	public final void onPageSelected(int position) {
		viewPager.pendingState = null;

		updateFragmentState(position, this.captionsVisible, false);

	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getScreenName() {
		return "Photo";
	}

	@Override
	protected final String getScreenTitle() {
		return getString(R.string.Gallery212136_activity_title);
	}

	@Override
	protected final boolean isAdsEnabled() {
		return adSettings.isEnabled(this, "none");
	}

	@Override
	protected final void setPhotoLayout() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public final int getThemeResId() {
		// Swaps the two unpinned detail themes for their pinned counterparts; every other theme
		// passes through unchanged.
		int resultThemeResId;

		int themeResId = super.getThemeResId();

		if (themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			resultThemeResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (themeResId == R.style.DetailOverrides_UnpinnedNoImage) {
			resultThemeResId = R.style.DetailOverrides_PinnedNoImage;
		} else {
			resultThemeResId = themeResId;
		}

		return resultThemeResId;
	}

	@Override
	public final void loadAds() {
		super.loadAds();


		// Adds the content-placement banner to contentAdLayout after the base class has loaded its
		// own ads.
		AdManager.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int photoIndex = viewPager.getCurrentItem();
		if (photoIndex != -1) {
			// Group ids match those set in onCreateContextMenu: 1 is wallpaper and 3 is share;
			// group 2 is consumed with no action.
			switch (item.getGroupId()) {
				case 1:
					if (this.wallpaperSupported) {
						requestStorageAndSetWallpaper();
					}

					return true;
				case 2:
					return true;
				case 3:
					if (this.shareSupported) {
						Intent shareIntent = createShareIntent(photoIndex);
						if (shareIntent != null) {
							startActivity(shareIntent);
						}


					}

					return true;

			}

		}


		return super.onContextItemSelected(item);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpViews();

		if (savedInstanceState != null) {
			// A restored bundle without the key defaults to captions shown; a fresh start uses
			// captionsEnabledByDefault.
			this.captionsVisible = savedInstanceState.getBoolean("CaptionState",	true);
		} else {
			this.captionsVisible = this.captionsEnabledByDefault;
		}

		// Created before the adapter because getItem hands it to every new fragment.
		this.adManager = ContentAdManager.from(this);

		// Receives system wallpaper-change broadcasts for the lifetime of the activity; paired
		// with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperReceiver, new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED));

		this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		viewPager = (PhotoViewPager) findViewById(R.id.pager);



        // Converts a 16dp gap between pages to pixels for this screen, e.g. 32 px at a density of
        // 2.0.
        float marginWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
                        .getDisplayMetrics());

        viewPager.setPageMargin((int) marginWidth);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);


		int startIndex = -1;
        if (this.applyIntentIndex)
        {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null)
            {
                // -1 means no starting page was passed, so the pager stays on page 0.
                startIndex = bundle.getInt("index_position", -1);
            }

            if (startIndex != -1) {
                viewPager.setCurrentItem(startIndex, false);
            }
        }
		AdManager.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (this.wallpaperSupported) {
			// The group ids given here drive the switch in onContextItemSelected.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (this.shareSupported) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			// The captions toggle stays in the menu only when captions are on by default.
			if (!this.captionsEnabledByDefault) {
				menu.removeItem(R.id.captions);
			}
			if (!this.wallpaperSupported) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (this.shareSupported) {
			// Share is added in code rather than from the menu resource, as an always-visible
			// action with an icon.
			MenuItem shareItem = menu.add(0, R.id.share, 0,
					R.string.options_menu_share);
			if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Paired with registerReceiver in onCreate; after this call, wallpaper changes no longer
		// reach this activity.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int selectedItemId = item.getItemId();
		if (selectedItemId == R.id.set_as_wallpaper) {
			requestStorageAndSetWallpaper();
			return true;

		} else if (selectedItemId == R.id.share) {
			startActivity(createShareIntent(viewPager.getCurrentItem()));
			return true;

		} else if (selectedItemId == R.id.captions) {
			// The current page animates its change, and other fragments the adapter still
			// references are updated without animation. Entries whose weak reference was cleared
			// are skipped, and pages built later read captionsVisible in getItem.
			captionsVisible = !captionsVisible;
			int currentItem = viewPager.getCurrentItem();

			updateFragmentState(currentItem, captionsVisible, true);

			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				Fragment existing = null;
				WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
				if (ref != null) {
					existing = ref.get();
				}
				PhotoViewerFragment fragment = (PhotoViewerFragment) existing;

				if ((i != currentItem) && (fragment != null)) {
					fragment.setCaptionsVisible(captionsVisible, false);
				}
			}
			return true;
		}


		return super.onOptionsItemSelected(item);

	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 2:
			// The flow continues only if the single requested permission was granted; on denial or
			// an empty result it stops quietly.
			if ((grantResults.length <= 0)
					|| (grantResults[0] != PackageManager.PERMISSION_GRANTED))
				break;

			setAsWallpaper(this.viewPager.getCurrentItem());
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState
					.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			// Stored under "CaptionState", the key that onCreate and onRestoreInstanceState read
			// back.
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Supplies one PhotoViewerFragment per entry of the photo files array and keeps a map from
	 * position to a weak reference of its fragment. This lets onOptionsItemSelected reach live
	 * fragments without holding destroyed ones in memory.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position,
				Object object) {
			super.destroyItem(container, position, object);

			// Clearing the reference on destroy makes the captions loop skip this position until
			// instantiateItem stores it again.
			WeakReference<Fragment> existing =  fragmentRefs.get(position);
			if (existing != null) {
				existing.clear();
			}
		}

		@Override
		public final int getCount() {
			// Page count is the length of the photo files array, the same array getPhotoAssetPath
			// indexes.
			return getResources().getStringArray(
					R.array.Gallery212136_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			Resources res = getResources();
			Fragment fragment = null;

			if (res != null) {
				String[] assets = res
						.getStringArray(R.array.Gallery212136_photo_files);
				String[] names = res
						.getStringArray(R.array.Gallery212136_photo_titles);
				String[] captions = res
						.getStringArray(R.array.Gallery212136_photo_captions);

				// Titles and captions are read at the same position as files, so each array needs
				// at least as many entries as the files array.
				if ((assets != null) && (names != null) && (captions != null)) {
					fragment = PhotoViewerFragment.newInstance(("Gallery212136/gallery_1017004_802625_212136/" + assets[position]),
							names[position], captions[position],
							Gallery212136_Content.this.captionsVisible,
							Gallery212136_Content.this.adManager);
				}
			}

			return fragment;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// The base class returns its existing fragment for this position or calls getItem;
			// either way the map gets a fresh weak reference and the old one is cleared.
			Object obj = super.instantiateItem(container, position);

			if (obj != null) {
				PhotoViewerFragment frag = (PhotoViewerFragment) obj;

				WeakReference<Fragment> existing= fragmentRefs
						.get(position);
				if (existing != null) {
					existing.clear();
				}
				fragmentRefs
						.put(position, new WeakReference<Fragment>(
								frag));
			}

			return obj;
		}

	}

	private final class WallpaperSetReceiver extends BroadcastReceiver {
		private WallpaperSetReceiver() {
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only a wallpaper change that follows one of this activity's own attempts shows the
			// toast; the flag is then lowered so later changes stay silent.
			if (Gallery212136_Content.this.wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

				Gallery212136_Content.this.wallpaperPending = false;
			}

		}
	}
}
