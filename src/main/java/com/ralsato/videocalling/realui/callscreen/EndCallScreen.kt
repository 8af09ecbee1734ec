/*
 * Being sealed, a when over it covers both cases; the information case carries the duration
 * already as text.
 */
package com.ralsato.videocalling.realui.callscreen

import android.graphics.Bitmap

/**
 * Either leave this screen directly, or first show who was called and how long.
 */
sealed class EndCallScreen {
    object MoveToNextScreen : EndCallScreen()
    class EndCallInformation(
        val contactName: String,
        val contactPicture: Bitmap,
        val callDuration: String
    ) : EndCallScreen()
}
