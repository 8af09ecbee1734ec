/*
 * Encodes a bitmap as PNG into memory; PNG is lossless, so the quality argument of 100 has no
 * effect.
 */
package com.ralsato.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class BitmapUtil {

    private BitmapUtil() {
    }

    /** PNG bytes, as a contact's photo takes them. */
    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
