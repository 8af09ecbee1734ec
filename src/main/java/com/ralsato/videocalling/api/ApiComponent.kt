/*
 * Dagger singleton component built from HttpModule and AndroidModule; each method hands one object
 * from that graph to code outside it, so the API service, context, app type, call session, audio
 * managers and activity class all come from the same modules.
 */
package com.ralsato.videocalling.api

import android.content.Context
import com.ralsato.videocalling.AppType
import com.ralsato.videocalling.realui.BaseActivity
import com.ralsato.videocalling.ui.AppRTCAudioManager
import com.ralsato.videocalling.ui.AudioManagerIncomingCall
import com.ralsato.videocalling.ui.VideoCallSession
import dagger.Component
import javax.inject.Singleton

@Component(modules = [HttpModule::class, AndroidModule::class])
@Singleton
interface ApiComponent {

    fun videoCallingService(): VideoCallingService

    fun applicationContext(): Context

    fun appType(): AppType

    fun videoCallSession(): VideoCallSession

    fun appRTCAudioManager(): AppRTCAudioManager

    fun audioManagerIncomingCall(): AudioManagerIncomingCall

    fun baseActivity(): Class<out BaseActivity>
}
