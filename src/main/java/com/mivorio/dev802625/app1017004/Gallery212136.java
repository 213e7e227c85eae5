/*
 * Shows photos bundled as app assets in a grid or list, and lets the user open one, share it, or
 * set it as wallpaper from a long-press menu. The adapter builds one cell per entry of a
 * string-array resource and loads thumbnails through a shared image cache. Taps come back to the
 * activity through OnPhotoClickListener, which starts the content activity with the chosen index.
 * Setting a wallpaper first checks storage-write permission, keeping the index in pendingPosition
 * across the request. It then either streams the asset straight to WallpaperManager, or copies it
 * to the public Pictures folder, registers it with the media store and offers it through an
 * ATTACH_DATA chooser. A wallpaper-change receiver, registered in onCreate and unregistered in
 * onDestroy, shows a success toast only while wallpaperPending is set.
 */
package com.mivorio.dev802625.app1017004;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery212136 extends MivorioActivity implements OnPhotoClickListener
{
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Static, so the view holders read it too when deciding whether to add the share entry to the
	 * context menu.
	 */
	private static boolean allowShare = true;
	/**
	 * Computed once when the class loads; when false, the wallpaper menu entry is never added and
	 * setAsWallpaper does nothing.
	 */
	private static boolean allowWallpaper = !ShareHelper.isWallpaperUnsupported();
	/**
	 * Set to 2 when the wallpaper entry is chosen and reused as the request code from the
	 * rationale dialog, so onRequestPermissionsResult can match it.
	 */
	int pendingPermissionRequest;

	private static AdSettings adSettings = new AdSettings();

	/**
	 * Adapter position of the photo waiting for a permission result; onRequestPermissionsResult
	 * passes it to setAsWallpaper once permission is granted.
	 */
	private int pendingPosition;

	private Uri copyPhotoToPictures(int index, boolean asWallpaper)
	{
		String path = getPhotoPath(index);
		File file = null;
		Uri contentUri = null;
		if (path != "")
		{
			contentUri = Uri.parse(path);
			if (contentUri != null)
			{
				String baseName = contentUri.getLastPathSegment();
				String extension = baseName.substring(baseName.lastIndexOf("."));
				// For a wallpaper the base name is replaced but the extension kept. For example,
				// "photo.png" becomes "wallpaper.png", or "wallpaper1.png" if that name is already
				// taken.
				if (asWallpaper)
				{
					if (baseName == null || "".equals(baseName))
					{
						baseName = "wallpaper";
						extension = ".jpg";
					} else
					{
						extension = baseName.substring(baseName.lastIndexOf("."));
						baseName = "wallpaper";
					}
				}
				else
				{
					if (baseName == null || "".equals(baseName))
					{
						baseName = "image";
						extension = ".jpg";
					}
				}
				final File savePath;
				// getExternalStoragePublicDirectory exists from API 8 on; older builds assemble
				// the same Pictures path by hand.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
				{

					savePath = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "Beautiful Girls Wallpaper");
				}
				else
				{
					savePath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"+File.separator+"Beautiful Girls Wallpaper");
				}

				// Creates any missing parent folders so the FileOutputStream in copyAsset has a
				// directory to write into.
				if (!savePath.exists())
				{
					savePath.mkdirs();
				}

				// Pick a file name that is not taken yet
				String uniqueUri = savePath.getAbsolutePath();
				if (uniqueUri != null)
				{
					uniqueUri = uniqueFileUri(uniqueUri, baseName, extension);
				}
				if (uniqueUri != null)
				{
					contentUri = Uri.parse(uniqueUri);
					if (contentUri != null)
					{
						file = new File(contentUri.getPath());
					}
				}
				else
				{
					contentUri = null;
				}

				if (file != null)
				{

					try
					{
						// The copy reads the asset through openFd, which needs the asset to be
						// stored uncompressed in the package. A compressed asset makes openFd
						// throw an IOException; any failed copy is logged and shown here, and
						// its file removed.
						copyAsset(getResources().getAssets().openFd(path), file);
						// The scan adds the new file to the media store, so gallery apps list it
						// and the DATA query in setAsWallpaper can find its row.
						final Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
						sendBroadcast(scanIntent);
					} catch (IOException e)
					{
						e.printStackTrace();
						file.delete();
						Toast.makeText(Gallery212136.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		return contentUri;
	}

	private static String uniqueFileUri(final String savePath, final String baseName,
										final String extension)
	{
		String fileName = baseName+extension;
		File file = new File(savePath, fileName);
		int digit = 0;
		while(file.exists()) {
			digit++;
			fileName = baseName+digit+extension;
			file = new File(savePath, fileName);
		}
		return "file://" + savePath + File.separator + fileName;
	}

	/**
	 * Streams the asset into targetFile through an 8 KB buffer until read returns -1. Both streams
	 * are closed in finally, input first. A read, write or close failure is printed and rethrown
	 * so the caller can delete the partial file.
	 */
	private static void copyAsset(final AssetFileDescriptor assetFd, final File targetFile) throws IOException
	{
		OutputStream out = null;
		InputStream in = null;
		try
		{
			final byte[] buf = new byte[8192];
			in = new BufferedInputStream(assetFd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(targetFile));
			while (true)
			{
				final int count = in.read(buf);
				if (count == -1)
					// if reading from the input stream returns 'end-of-file'
					// then stop copying
					break;
				out.write(buf, 0, count);
			}
		} catch (final IOException ex1)
		{
			ex1.printStackTrace();
			throw ex1;
		}
		finally
		{
			try
			{
				if (in != null)
				{
					in.close();
				}
				if (out != null)
				{
					out.close();
				}
			}
			catch (final IOException ex1)
			{
				ex1.printStackTrace();
				throw ex1;
			}
		}
	}

	/**
	 * Static nested adapter with one cell per entry of the index array. Each thumbnail path is the
	 * entry prefixed with the gallery asset folder.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter
	{

		String[] photoFiles;
		/**
		 * Thumbnails come from this index array, while getPhotoPath reads
		 * Gallery212136_photo_files with the same adapter position. Both arrays must therefore
		 * list the photos in the same order.
		 */
		int photoArrayId = R.array.Gallery212136_photo_index_files;
		private final LayoutInflater inflater;
		Resources resources;
		private ImageCache imageLoader = null;
		private int thumbnailSize;
		private OnPhotoClickListener clickListener;

		public PhotoAdapter(Context context, int imagesize, OnPhotoClickListener photoClickListener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoArrayId);
			thumbnailSize = imagesize;
			clickListener = photoClickListener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
		{
			PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
			if (holder != null) {
				if (holder.thumbnail != null)
				{
					// The tag records the URL being loaded. If loadDrawable returns a drawable at
					// once, it is shown directly and the tag cleared; otherwise the result is left
					// to the callback handed to the cache.
					final String imageUrl = "Gallery212136/gallery_1017004_802625_212136/" + photoFiles[i];
					final ImageLoadCallback loader = new ImageLoadCallback(holder.thumbnail, imageUrl);
					holder.thumbnail.setTag(imageUrl);
					BitmapDrawable drawable = imageLoader.loadDrawable(imageUrl, loader);
					if (drawable != null)
					{
						holder.thumbnail.setImageDrawable(drawable);
						holder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			final Context context = viewGroup.getContext();
			final View view = LayoutInflater.from(context).inflate(R.layout.index_grid_entry, viewGroup, false);
			// Each holder gets thumbnailSize, which onCreate sets to columnWidth, so every cell is
			// a square one column wide.
			return new PhotoViewHolder(view, thumbnailSize, clickListener);
		}



		/**
		 * Passes item taps to the OnPhotoClickListener and builds the long-press menu. The menu
		 * listener is attached only when at least one of wallpaper or share is allowed.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
				View.OnCreateContextMenuListener
		{
			private OnPhotoClickListener clickListener;
			ImageView thumbnail = null;

			public PhotoViewHolder(View itemView, int imagesize, OnPhotoClickListener photoClickListener) {
				super(itemView);
				clickListener = photoClickListener;
				itemView.setOnClickListener(this);
				if (allowWallpaper || allowShare)
				{
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null)
				{
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(imagesize, imagesize));
				}
			}

			@Override
			public final void onClick(View view) {
				if (clickListener != null) {
					// getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is
					// updating; the value is passed on unchanged.
					int index = getAdapterPosition();
					clickListener.openContent(index);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
			{
				final int index = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (allowWallpaper)
				{
					// The group id selects the action (1 wallpaper, 3 share) and the item id
					// carries the adapter position; onContextItemSelected decodes both.
					menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
				}
				if (allowShare)
				{
					menu.add(3, index, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	/**
	 * Builds the asset path of the full image from Gallery212136_photo_files, reloading the array
	 * on each call, and returns "" for an empty entry.
	 */
	private String getPhotoPath(int index)
	{
		String path = "";
		String files[] = getResources().getStringArray(R.array.Gallery212136_photo_files);
		if (files[index] != "")
		{
			path = "Gallery212136/gallery_1017004_802625_212136/" + files[index];
		}
		return path;
	}

	/**
	 * Set just before each wallpaper attempt and cleared on failure or when the change broadcast
	 * arrives, so wallpaper changes made elsewhere show no toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();


	private final class WallpaperChangeReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(final Context context, final Intent i)
		{
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}

	};


	/**
	 * Chooses between two strategies: streaming the asset directly to WallpaperManager, or copying
	 * it out and letting the user pick a handler through the ATTACH_DATA chooser.
	 */
	private void setAsWallpaper(int index)
	{
		if (allowWallpaper) {
			// Direct streaming is used only below Gingerbread and when WallpaperSupport does not
			// prefer the chooser.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.prefersChooser())
			{
				//Try to set directly.
				String path = getPhotoPath(index);
				if (path != "")
				{
					try
					{
						// Set before setStream so the change broadcast it causes finds the flag
						// already on.
						wallpaperPending = true;
						final InputStream stream = getResources().getAssets().open(path);
						try
						{
							WallpaperManager.getInstance(Gallery212136.this).setStream(stream);
						} finally
						{
							stream.close();
						}
					} catch (final IOException e)
					{
						wallpaperPending = false;
						Toast.makeText(Gallery212136.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else
			{
				//Save the image to external storage and offer it through the
				//ATTACH_DATA intent, which shows the set as wallpaper option once the image is in the media store.
				if (allowWallpaper)
				{
					String path = getPhotoPath(index);
					if (path != "") {
						// The copy gives ATTACH_DATA handlers a real file backed by a media-store
						// row rather than an asset they cannot read.
						Uri attachableUri = copyPhotoToPictures(index, allowWallpaper);
						final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						Uri uri = null;

						//The attach data should take a local file we can just add
						//the image URI to the media database and then ATTACH_DATA
						File file = new File(attachableUri.getPath());
						//Finally if file exists we will add a reference to media store.
						String filePath = file.getAbsolutePath();
						// Looks up an existing media-store row by absolute path. If found, the
						// content Uri is built from its _ID; for example, id 42 gives
						// …/images/media/42.
						Cursor cursor = getContentResolver().query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
								MediaStore.Images.ImageColumns.DATA + "=? ",
								new String[]{filePath}, null);
						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor
									.getColumnIndex(MediaStore.MediaColumns._ID));
							Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
							uri = Uri.withAppendedPath(baseUri, "" + id);
						} else {
							// When the file is not yet indexed, a row holding only its DATA path
							// is inserted, and the returned Uri is used.
							if (file.exists()) {
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.DATA, filePath);
								uri = getContentResolver().insert(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
							}
						}
						if (cursor != null) {
							cursor.close();
						}
						final String mimeType = "image/*";
						// Without a media-store Uri no chooser opens and the user sees nothing.
						if (uri != null) {
							intent.setDataAndType(uri, mimeType);
							intent.putExtra("mimeType", mimeType);
							// The grant flags let the chosen app open the content Uri even without
							// its own storage permission.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
									| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							try
							{
								wallpaperPending = true;
								startActivity(chooser);
							} catch (final ActivityNotFoundException e)
							{
								// When no app handles ATTACH_DATA, WallpaperSupport's alternative
								// handler is tried first, and only then does the code fall back to
								// streaming the asset to WallpaperManager directly.
								if (WallpaperSupport.hasAlternativeHandler())
								{
									WallpaperSupport.openAlternativeHandler(Gallery212136.this);
								} else
								{
									try
									{

										if (path != "")
										{
											try
											{
												wallpaperPending = true;
												final InputStream stream = getResources().getAssets().open(path);
												try
												{
													WallpaperManager.getInstance(Gallery212136.this).setStream(stream);
												} finally
												{
													stream.close();
												}
											} catch (final IOException e1)
											{
												wallpaperPending = false;
												Toast.makeText(Gallery212136.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException e1)
									{
										//nop
									}
								}
							}
						}
					}
					}
				}
			}
	}

	/**
	 * Loads the content activity class by name and starts it with CLEAR_TOP and the index in
	 * "index_position". If the class cannot be found, the tap has no effect.
	 */
	private static void openImage(int index, MivorioActivity activity)
	{
		Class<?> contentClass = null;
		try
		{
			contentClass = Class.forName("com.mivorio.dev802625.app1017004.Gallery212136_Content");
			final Intent slideshowIntent = new Intent(activity, contentClass);
			slideshowIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			slideshowIntent.putExtra("index_position", index);
			ActivityLauncher.start(activity, slideshowIntent);
			}
			catch(ClassNotFoundException e) {
			}
	}

	/**
	 * -1 means not yet looked up; onCreate fills it once from MenuHandler.
	 */
	int adLayoutId = -1;

	@Override
	protected final void setPhotoLayout()
	{
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public final String[] getActivityClasses()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final boolean allowsBackNavigation()
	{
		return false;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item)
	{
		// The item id is the adapter position stored when the menu was built, and the group id
		// selects the action.
		final int itemId = item.getItemId();
		if (itemId != -1)
		{
			final int groupId = item.getGroupId();
			switch (groupId)
			{
				case 1: //Wallpaper
				{
					if (allowWallpaper)
					{
						// Storage-write permission is needed because the chooser path copies the
						// image to external storage.
						pendingPermissionRequest = 2;
						pendingPosition = itemId;
						int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
						if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
							// When Android asks for a rationale, a dialog explains it. OK requests
							// the permission; Cancel does nothing, so no wallpaper is set.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String prompt = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery212136.this,
														new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
														pendingPermissionRequest);
												break;
										}
									}
								};

								new android.support.v7.app.AlertDialog.Builder(this)
										.setMessage(prompt)
										.setPositiveButton(android.R.string.ok, listener)
										.setNegativeButton(android.R.string.cancel, listener)
										.create()
										.show();
								return true;
							} else {
								ActivityCompat.requestPermissions(this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										2);
								return true;
							}
						}
						// Reached only when the permission is already granted; the other cases
						// return earlier and continue in onRequestPermissionsResult.
						setAsWallpaper(pendingPosition);
					}

					return true;
				}
				// The view holder never adds group 2; the item is consumed without action.
				case 2:
					return true;
				case 3: //Share.
				{
					if (allowShare)
					{
						Intent intent = null;
						if (allowShare)
						{
							final Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");
							String path = getPhotoPath(itemId);
							if (path != "")
							{
								// The share stream is a content Uri under the app's asset provider
								// authority with the asset path appended, so receiving apps read
								// it through that provider.
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev802625.app1017004.provider.FileAssetProvider/" + path));
								intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
							}
						}
						if (intent != null)
						{
							startActivity(intent);
						}
					}
					return true;
				}
				default:
				{
					return super.onContextItemSelected(item);
				}
			}
		}
		return super.onContextItemSelected(item);
	}


	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		// The receiver is registered before the views are built, so a wallpaper set from this
		// screen is always observed.
		super.onCreate(savedInstanceState);

		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);

		registerReceiver(wallpaperReceiver, filter);

		if (adLayoutId == -1)
		{
			adLayoutId = MenuHandler.getAdLayoutId(this);
		}

		setUpViews();

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			// The column width starts at a third of the shorter screen side, and the span count is
			// rounded up to fill the width. On 1080×1920 this gives 360 px and 3 columns. On
			// 1920×1080 it gives 360 px and 1920/360 = 5.33, rounded up to 6 columns, so the final
			// width is 1920/6 = 320 px.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / columnWidth;
			double spanCountRatio = (double)display.getWidth() / columnWidth;
			if (spanCount < spanCountRatio) {
				spanCount++;
			}
			columnWidth = display.getWidth() / spanCount;
			recyclerView.setHasFixedSize(true);
			// 0 = list, 1 = grid
			switch (layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoAdapter(this, columnWidth, this);
			if (layoutType == 1) {
				// Spacing between cells is added only in grid mode.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
			}

			recyclerView.setAdapter(adapter);
		}
		AdManager.setupAds(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	private int unusedIndex = -1;

	private int columnWidth = 0;
	private int spanCount = 0;
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	private int layoutType = 1;

	@Override
	protected final String getScreenTitle()
	{
		return getString(R.string.Gallery212136_activity_title);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with registerReceiver in onCreate, so the receiver is not left registered after
		// the activity is gone.
		unregisterReceiver(wallpaperReceiver);

	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch(requestCode)
		{
			case 2:
			{
				// An empty grantResults array means the request was interrupted; as with a denial,
				// nothing is done.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					setAsWallpaper(pendingPosition);
				}
				return;
			}
			default:
			{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected final String getScreenName()
	{
		return "Photo Index";
	}

	@Override
	protected final boolean isAdsEnabled() {
		// The "none" argument is passed to AdSettings together with this activity to decide
		// whether ads show.
		return adSettings.isEnabled(this, "none");
	}

	@Override
	public final void loadAds()
	{
		super.loadAds();
		AdManager.setupAds(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override
	public final void openContent(final int index)
	{
		// Called from PhotoViewHolder.onClick with the tapped adapter position.
		openImage(index, Gallery212136.this);
	}
}
