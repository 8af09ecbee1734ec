/*
 * Sleep phases, each tied to the drawable resource that a chart segment of that phase uses as its
 * background.
 */
package com.ralsato.ui.healthcenter.sleepdetails

import androidx.annotation.DrawableRes
import com.ralsato.R

enum class SleepPhaseType(@DrawableRes val backgroundRes: Int) {
    DEEP(R.drawable.background_sleep_deep),
    LIGHT(R.drawable.background_sleep_light),
    REM(R.drawable.background_sleep_rem),
    AWAKE(R.drawable.background_sleep_awake)
}
