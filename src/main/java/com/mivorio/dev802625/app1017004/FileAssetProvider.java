/*
 * A content provider that serves files from the app's assets, always typed as JPEG. A URI's path
 * without its leading slash names the asset. query returns one row with display name, MIME type,
 * data and, when the asset's length can be read, its size. openAssetFile and openTypedAssetFile
 * return the asset's file descriptor and turn open failures into FileNotFoundException with a
 * localized message. insert, delete and update change nothing.
 */
package com.mivorio.dev802625.app1017004;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
	private AssetManager assetManager;

	public FileAssetProvider() {
	}

	@Override
	public boolean onCreate() {
		// Set once here; query and the open methods rely on it.
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Example: a path of "/photo.jpg" names the asset "photo.jpg".
		String fileName = uri.getPath().substring(1);
		long length = 0;
		if (fileName != null) {
			try {
				// openFd only works for assets stored uncompressed in the package; others throw
				// IOException, which leaves length at 0.
				AssetFileDescriptor fd = assetManager.openFd(fileName);
				if (fd != null) {
					length = fd.getLength();
					try {
						fd.close();
					} catch (IOException e) {
						// Ignore the error
					}
				}
			} catch (IOException e) {
				// Unknown size: the row is still returned without one
			}
		}

		// A length of 0 removes the _size column instead of reporting 0, so an empty asset is also
		// listed without a size.
		String[] columns = length == 0
			? new String[] {
				"_display_name",
				"mime_type",
				"_data"
			}
			: new String[] {
				"_display_name",
				"_size",
				"mime_type",
				"_data"
			};

		MatrixCursor cursor = new MatrixCursor(columns);

		// Adding one row
		cursor.addRow(length == 0
			? new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() }
			: new Object[] { uri.getLastPathSegment(), Long.valueOf(length), "image/jpeg", uri.getLastPathSegment() }
		);

		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
	        String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws FileNotFoundException {
		String fileName = uri.getPath().substring(1);
		if (fileName != null) {
			try {
				return assetManager.openFd(fileName);
			} catch (IOException e) {
				throw new FileNotFoundException(buildErrorMessage(uri));
			}
		} else {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
	}


	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		String fileName = uri.getPath().substring(1);
		if (fileName != null) {
			try {
				return assetManager.openFd(fileName);
			} catch (IOException e) {
				throw new FileNotFoundException(buildErrorMessage(uri));
			}
		} else {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
	}

	private static String buildErrorMessage(Uri uri) {
		// Uses the application instance rather than the provider's context to load the message.
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}
}
