/*
 * Sets any View's visibility from a single boolean.
 */
package com.ralsato.ui.util

import android.view.View

/** Shows the view, or hides it so that it takes no room. */
fun View.setIsVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
