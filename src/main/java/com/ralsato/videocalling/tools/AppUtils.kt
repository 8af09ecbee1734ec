/*
 * Asks VideoCallingSdk.get() for the app type on every call instead of keeping a copy.
 */
package com.ralsato.videocalling.tools

import com.ralsato.videocalling.AppType
import com.ralsato.videocalling.VideoCallingSdk

/** The app type of the VideoCallingSdk the app created last. */
object AppUtils {
    fun getAppType(): AppType = VideoCallingSdk.get().appType()
}
