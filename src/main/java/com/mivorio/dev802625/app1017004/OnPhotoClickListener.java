/*
 * Callback for a tap on a photo; it receives the index of the tapped photo.
 */
package com.mivorio.dev802625.app1017004;

public interface OnPhotoClickListener {
	void openContent(int index);
}
