/*
 * Turns a picture Uri into a file path: a file Uri gives its path directly, and any other Uri is
 * queried for the MediaStore data column.
 */
package com.ralsato;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** The file behind a picture's Uri, for reading its EXIF orientation. */
public class ImagePathUtil {

    /** The path of a file Uri, or the data column of a content Uri; null when there is none. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The cursor is closed on every path. A refused or unsupported query that throws a
        // RuntimeException yields null, as does an empty result.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
