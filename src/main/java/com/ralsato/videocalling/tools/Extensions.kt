/*
 * Small helpers: a short toast from any Context, and seconds-to-milliseconds conversion.
 */
package com.ralsato.videocalling.tools

import android.content.Context
import android.widget.Toast

fun Context.createToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun Int.seconds() = this * 1000L
