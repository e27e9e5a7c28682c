/*
 * Serves files from the app's assets through content URIs. The URI path, without its leading
 * slash, names the asset. The two open methods return a descriptor from AssetManager.openFd and
 * turn any failure into FileNotFoundException. query reports a one-row cursor of file details.
 * Every URI is typed image/jpeg, and insert, update, delete and openFile change nothing.
 * assetManager is set in onCreate, which the platform calls before the other methods.
 */
package com.mivorio.dev712582.app773092;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
	private AssetManager assetManager;

	/**
	 * Formats a localized string resource with the URI, through the application singleton.
	 */
	private static String buildErrorMessage(Uri uri) {
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Deleting is not supported; no rows are ever reported as deleted.
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		// The type is fixed, whatever the asset actually holds.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}


    @Override
    public boolean onCreate() {
	    assetManager = getContext().getAssets();
        return true;
    }

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		// Drops the leading slash so the path is relative to the assets root, e.g. "/img/a.jpg"
		// becomes "img/a.jpg". A URI with no path gives null.
		String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
		// mode is not checked; descriptors from openFd can only be read. openFd throws IOException
		// for a missing asset or one stored compressed.
		if (path != null) {
			try {
				return assetManager.openFd(path);
			} catch (IOException e) {
				throw new FileNotFoundException(buildErrorMessage(uri));
			}
		} else {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		// Returns null, so contents are served only through the asset-file methods.
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		// Uses the same path rule as openAssetFile; mimeTypeFilter and opts are not used.
		String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
		if (path != null) {
			try {
				return assetManager.openFd(path);
			} catch (IOException e) {
				throw new FileNotFoundException(buildErrorMessage(uri));
			}
		} else {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
		long fileLength = 0;
        if (path != null) {
            try {
                // The descriptor is opened only to read its length, then closed straight away.
                AssetFileDescriptor fd = assetManager.openFd(path);
                if(fd != null){
                    fileLength = fd.getLength();
                    fd.close();
                }
            } catch (IOException e) {
                // Not necessarily fatal, we just won't include the length in our file details
            }
        }

		String[] cols;
		MatrixCursor cursor;
		// A length of 0, whether from a missing or unreadable asset or an empty file, drops the
		// SIZE column.
		if (fileLength == 0) {
			cols = new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
			cursor = new MatrixCursor(cols);
			// DISPLAY_NAME and DATA both hold the last path segment, so "/img/a.jpg" gives
			// "a.jpg", not a filesystem path.
			cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
		} else {
			cols = new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
			cursor = new MatrixCursor(cols);
			cursor.addRow(new Object[]{uri.getLastPathSegment(), fileLength, "image/jpeg", uri.getLastPathSegment()});
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
