/*
 * Base activity for call screens: on creation it copies the launching intent's extras into an
 * activity-scoped BaseViewModel, using defaults for absent extras. It then installs the navigation
 * graph that the subclass returns from setupStartDestination, which is the only member a subclass
 * must supply.
 */
package com.ralsato.videocalling.realui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import com.ralsato.videocalling.R

abstract class BaseActivity : AppCompatActivity() {

    protected val baseViewModel by viewModels<BaseViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because navigationController looks up nav_host_fragment in
        // it.
        setContentView(R.layout.activity_base)
        baseViewModel.apply {
            // Missing extras become "-1" ids, an empty type, the name "unknown", false flags and
            // notification id 0.
            this.setCallId(intent.getStringExtra("callId") ?: "-1")
            this.setCallType(intent.getBooleanExtra("isMaster", false))
            this.setDeviceId(intent.getStringExtra("deviceId") ?: "-1")
            this.setType(intent.getStringExtra("type") ?: "")
            this.setContactName(intent.getStringExtra("contactName") ?: "unknown")
            this.setAnswerAutomatically(intent.getBooleanExtra("answerAutomatically", false))
            this.setNotificationId(intent.getIntExtra("notificationId", 0))
        }
        // This runs after the view model is filled, so a subclass can choose its graph from those
        // values.
        val startDestination = setupStartDestination()
        navigationController.graph = startDestination
    }

    protected val navigationController: NavController
        get() {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            return navHostFragment.navController
        }

    abstract fun setupStartDestination(): NavGraph
}
