/*
 * Opens the call screens for both directions. onCreate first refreshes the shared SDK, then turns
 * a "user_id" extra into caller extras on the same intent, and only then runs the base onCreate,
 * so those extras are already on the intent when it runs. The graph's first screen follows the
 * view model's call type. The companion keeps one SDK for the whole process.
 */
package com.ralsato.ui.video

import android.os.Bundle
import androidx.activity.addCallback
import androidx.navigation.NavGraph
import com.ralsato.R
import com.ralsato.RalsaToApplication
import com.ralsato.framework.manager.AppPreferencesManager
import com.ralsato.videocalling.AppType
import com.ralsato.videocalling.VideoCallingSdk
import com.ralsato.videocalling.model.CallType
import com.ralsato.videocalling.realui.BaseActivity

/**
 * The app's call screens. A call the user places starts on the call screen, a call to the user on
 * the incoming-call screen (VideoCallingSdk's extras). The status card names the device under
 * "user_id": that is a call the user places, to that device.
 */
class VideoCallReceiveActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        sdk()
        intent.getStringExtra("user_id")?.let { deviceId ->
            intent.putExtra("deviceId", deviceId)
            intent.putExtra("isMaster", true)
            // user_id must hold a decimal integer, because toInt throws NumberFormatException
            // otherwise; the contact name is looked up by that number.
            intent.putExtra("contactName", RalsaToApplication.getServiceComponent().getDeviceService().getDeviceName(deviceId.toInt()))
        }
        super.onCreate(savedInstanceState)
        // Back doesn't finish the screen here; it is handed to the view model instead.
        onBackPressedDispatcher.addCallback(this) { baseViewModel.setBackPressed() }
    }

    override fun setupStartDestination(): NavGraph =
        navigationController.navInflater.inflate(R.xml.video_call_graph).apply {
            // Only CALLER starts on callFragment; every other call type opens
            // incomingCallFragment.
            setStartDestination(if (baseViewModel.callTypeValue == CallType.CALLER) R.id.callFragment else R.id.incomingCallFragment)
        }

    companion object {
        private var sdk: VideoCallingSdk? = null

        /** The call SDK of the signed-in session; made again when the session's token or the app changes. */
        @JvmStatic
        fun sdk(): VideoCallingSdk {
            val app = RalsaToApplication.getApplication()
            val token = app.sessionManager.current().accessToken ?: ""
            sdk?.takeIf { it.application === app && it.token == token }?.let { return it }
            // QA and PREPROD pick their own URLs; any other setting, prod included, gets the prod
            // URL.
            val url = when (app.appPrefsManager.currentEndpointServer) {
                AppPreferencesManager.ServerEnv.QA -> R.string.env_qa_url
                AppPreferencesManager.ServerEnv.PREPROD -> R.string.env_preprod_url
                else -> R.string.env_prod_url
            }
            val userId = app.sessionManager.user?.id?.toString() ?: ""
            return VideoCallingSdk(app.getString(url), token, userId, AppType.PARENT_APP, VideoCallReceiveActivity::class.java, app)
                .also { sdk = it }
        }
    }
}
