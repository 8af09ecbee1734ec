package com.ralsato.videocalling.realui.callscreen

import android.graphics.Bitmap

/**
 * Either leave this screen directly, or first show who was called and how long.
 */
sealed class EnCallScreen {
    object MoveToNextScreen : EnCallScreen()
    class EndCallInformation(
        val contactName: String,
        val contactPicture: Bitmap,
        val callDuration: String
    ) : EnCallScreen()
}
