/*
 * Holds one chat partner's id, name and picture, with the picture exposed as photo.
 */
package com.ralsato.ui.message

import android.graphics.Bitmap

/** A device or a person to chat with: id, picture and name. */
class DeviceInfo(val id: Int, image: Bitmap, val name: String) {
    val photo = image
}
