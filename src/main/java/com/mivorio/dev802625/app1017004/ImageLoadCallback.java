package com.mivorio.dev802625.app1017004;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded image into its view, unless the view has since been bound to another image.
 */
public class ImageLoadCallback {
	private final ImageView imageView;
	private final String assetPath;

	public ImageLoadCallback(ImageView imageView, String assetPath) {
		this.imageView = imageView;
		this.assetPath = assetPath;
	}

	public void imageLoaded(BitmapDrawable drawable) {
		// The tag must hold the path the view now shows; a null tag never matches, so nothing is
		// set.
		if (assetPath.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
		}
	}
}
