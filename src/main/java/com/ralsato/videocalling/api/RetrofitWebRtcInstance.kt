/*
 * Asks VideoCallingSdk.get() for the service on every call instead of keeping a copy.
 */
package com.ralsato.videocalling.api

import com.ralsato.videocalling.VideoCallingSdk

/** The call service of the VideoCallingSdk the app created last. */
object RetrofitWebRtcInstance {
    fun getVideoCallingService(): VideoCallingService = VideoCallingSdk.get().videoCallingService()
}
