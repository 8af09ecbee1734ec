/*
 * Holds one device's name, phone, avatar bitmap and whether it is selected.
 */
package com.ralsato.ui.linkdevice

import android.graphics.Bitmap

data class LinkDeviceInfo(
    val id: Int,
    val firstName: String,
    val lastName: String,
    val phone: String,
    val avatar: Bitmap,
    val isSelected: Boolean
)
