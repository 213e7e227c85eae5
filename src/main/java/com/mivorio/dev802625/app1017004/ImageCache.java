package com.mivorio.dev802625.app1017004;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes asset images off the main thread and keeps them in memory.
 */
public final class ImageCache {
	/**
	 * One per application; it is replaced when a different application context arrives.
	 */
	private static ImageCache instance;

	private final Context appContext;
	private final LruCache<String, BitmapDrawable> cache;
	/**
	 * A single worker, so loads finish in the order they were asked for.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImageCache(Context context) {
		appContext = context;
		// An eighth of the heap, counted in KiB.
		cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				// Must be in KiB like the limit: a 300x300 ARGB_8888 bitmap counts 360000 / 1024 =
				// 351.
				return value.getBitmap().getByteCount() / 1024;
			}
		};
	}

	/** The cache of the running application; a new application gets a new one. */
	public static synchronized ImageCache getInstance(Context context) {
		Context app = context.getApplicationContext();
		// Compared by identity: a new Application drops the old cache and its worker with it.
		if (instance == null || instance.appContext != app) {
			instance = new ImageCache(app);
		}
		return instance;
	}

	/**
	 * Returns the cached image at once; otherwise returns null and hands the image to the callback
	 * on the main thread once it is decoded.
	 */
	public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback) {
		BitmapDrawable cached = cache.get(assetPath);
		if (cached != null) {
			return cached;
		}
		// Each miss queues its own decode; two requests for one path before it is cached decode
		// twice.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = appContext.getAssets().open(assetPath)) {
					final BitmapDrawable drawable = new BitmapDrawable(appContext.getResources(), BitmapFactory.decodeStream(in));
					// Cached before the callback is posted, so a rebind on the main thread already
					// finds it.
					cache.put(assetPath, drawable);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.imageLoaded(drawable);
						}
					});
				} catch (IOException e) {
					// On a failed open the callback never runs and the view keeps what it had.
					Log.e("ImageCache", "Unable to load " + assetPath, e);
				}
			}
		});
		return null;
	}
}
