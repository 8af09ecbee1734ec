/*
 * Saves a bitmap as a lossless PNG to a cache file and wraps it in a FileProvider content URI.
 */
package com.ralsato.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

object ImageUtil {

    /** Writes the picture into the cache and gives a content URI another app may be granted. */
    @JvmStatic
    fun saveToCacheAndGetUri(context: Context, bitmap: Bitmap): Uri {
        // The name is fixed, so each call overwrites the file that an earlier URI points to.
        val file = File(context.cacheDir, "shared-image.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return FileProvider.getUriForFile(context, context.packageName + ".files", file)
    }
}
