/*
 * Hosts LinkDeviceFragment inside a screen with a toolbar and a navigation drawer. onCreate
 * inflates the layout, wires the toolbar and drawer, then places the fragment for the device id
 * carried by the launching intent. Drawer taps go through handleNavigationItemSelected, which
 * closes the drawer and then starts another screen, shows a connectivity dialog, or opens the
 * logout confirmation. A confirmed logout clears the shared device list and the session, sends a
 * server logout with the old token, and restarts at the welcome screen. The device list from
 * deviceService decides which menu items are visible and is passed on to the profile screen.
 */
package com.ralsato.ui.linkdevice

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.navigation.NavigationView
import com.ralsato.RalsaToApplication
import com.ralsato.R
import com.ralsato.framework.api.model.BaseResponse
import com.ralsato.ui.BaseActivity
import com.ralsato.ui.WelcomeActivity
import com.ralsato.ui.daily_planner_att.PlannerActivity
import com.ralsato.ui.healthcenter.HealthCenterActivity
import com.ralsato.ui.map.LogoutConfirmationDialogFragment
import com.ralsato.ui.map.MapActivity
import com.ralsato.ui.message.MessageActivity
import com.ralsato.ui.safezone.SafeZoneActivity
import com.ralsato.ui.settings.AppSettingsActivity
import com.ralsato.ui.settings.ContactListActivity
import com.ralsato.ui.settings.EditProfileActivity
import com.ralsato.ui.support.SupportActivity
import com.ralsato.ui.webview.WebViewActivity
import com.ralsato.util.NetworkUtil

import timber.log.Timber

import java.io.Serializable

class LinkDeviceActivity :
    BaseActivity(),
    LogoutConfirmationDialogFragment.Callbacks {

    /**
     * Taken once from the application-wide service component when the activity is constructed;
     * setupNavigationView reads its device list to set menu visibility.
     */
    private val deviceService = RalsaToApplication.serviceComponent.deviceService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_link_device)

        setupToolbar()
        setupNavigationView()

        setupFragment()
    }

    private fun setupToolbar() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The toggle links the drawer to the toolbar so the toolbar button opens and closes it;
        // syncState makes the icon match whether the drawer is currently open.
        val actionBarDrawerToggle = ActionBarDrawerToggle(
            this,
            drawer,
            toolbar,
            R.string.navigation_open_drawer,
            R.string.navigation_close_drawer
        )
        drawer.addDrawerListener(actionBarDrawerToggle)
        actionBarDrawerToggle.syncState()
    }

    private fun setupNavigationView() {
        val navigationView = findViewById<NavigationView>(R.id.navigation_view)
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)

        // Logout is a separate TextView inside the navigation view, not a menu entry, so it needs
        // its own listener; it opens the same dialog under the same tag as the logout menu item.
        val logout: TextView = navigationView.findViewById(R.id.navigation_item_logout)
        logout.setOnClickListener {
            LogoutConfirmationDialogFragment
                .confirm()
                .show(supportFragmentManager, "LOGOUT_CONF_DLG")
        }
        val headerView = navigationView.getHeaderView(0)
        // The close button is wired only when the navigation view returns a header view.
        if (headerView != null) {
            headerView.findViewById<ImageView>(R.id.imageView_CloseNavigation).setOnClickListener {

                drawer.closeDrawers()
            }
        }
        navigationView.setNavigationItemSelectedListener { menuItem: MenuItem ->
            handleNavigationItemSelected(menuItem)
            // Returning false means the tapped item is not shown as selected in the drawer.
            false
        }
        // Items are shown or hidden according to whether any device is listed; the list itself is
        // passed as well.
        updateNavMenuItemsVisibility(
            navigationView, deviceService.deviceList.isNotEmpty(), deviceService.deviceList
        )
    }

    private fun setupFragment() {
        // A missing extra yields 0, which is handed to the fragment unchanged.
        val deviceId = intent.getIntExtra(EXTRA_DEVICE_ID, 0)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, LinkDeviceFragment.newInstance(deviceId))
            .commit()
    }

    /**
     * Entries that need the network (contacts, daily planner, leaderboard, messages, safe zones,
     * support) check airplane mode first and then connectivity. With airplane mode on, the user
     * sees the airplane dialog rather than the generic no-connection dialog.
     */
    private fun handleNavigationItemSelected(menuItem: MenuItem) {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawers()
        val appPrefsManager = RalsaToApplication.application.appPrefsManager
        val deviceList = RalsaToApplication.serviceComponent.deviceService.deviceList
        when (menuItem.itemId) {
            R.id.navigation_item_contacts -> {
                openContacts()
            }
            R.id.navigation_item_daily_planner -> {
                when {
                    NetworkUtil.isAirPlaneMode(this) -> {
                        showAirPlaneModeDialog()
                    }
                    !isConnected() -> {
                        showNoConnectionDialog(null)
                    }
                    else -> {
                        startActivity(Intent(this, PlannerActivity::class.java))
                    }
                }
            }
            R.id.navigation_item_devices, R.id.navigation_item_map -> {
                drawer.closeDrawers()

                // Saves the tapped item id in preferences before MapActivity starts; CLEAR_TOP
                // reuses an existing MapActivity in the task and removes the screens above it, and
                // this activity then finishes.
                appPrefsManager.dashBoardCommand = menuItem.itemId

                val intent = Intent(this, MapActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }
            R.id.navigation_item_leaderboard -> {
                when {
                    NetworkUtil.isAirPlaneMode(this) -> {
                        showAirPlaneModeDialog()
                    }
                    !isConnected() -> {
                        showNoConnectionDialog(null)
                    }
                    else -> {
                        startActivity(Intent(this, HealthCenterActivity::class.java))
                    }
                }
            }
            R.id.navigation_item_logout -> {
                LogoutConfirmationDialogFragment
                    .confirm()
                    .show(supportFragmentManager, "LOGOUT_CONF_DLG")
            }
            R.id.navigation_item_message -> {
                when {
                    NetworkUtil.isAirPlaneMode(this) -> {
                        showAirPlaneModeDialog()
                    }
                    isConnected() -> {
                        startActivity(Intent(this, MessageActivity::class.java))
                    }
                    else -> {
                        showNoConnectionDialog(null)
                    }
                }
            }
            R.id.navigation_item_my_account -> {
                // The primary-user flag is computed from the current device list and saved before
                // the profile screen opens.
                appPrefsManager.isPrimaryUser = isPrimaryUser(deviceList)
                val intent = Intent(this, EditProfileActivity::class.java)
                // The list is converted to an array so it can travel as a Serializable extra under
                // this key.
                intent.putExtra("com.ralsato.service.extra.devices", deviceList.toTypedArray() as Serializable)
                startActivity(intent)
            }
            R.id.navigation_item_parent_controls -> {
                val intent = Intent(this, WebViewActivity::class.java)
                // The web view gets its URL from a string resource under its own extra key.
                intent.putExtra("app.webview.url", getString(R.string.family_link_url))
                startActivity(intent)
            }
            R.id.navigation_item_safe_zones -> {
                when {
                    NetworkUtil.isAirPlaneMode(this) -> {
                        showAirPlaneModeDialog()
                    }
                    isConnected() -> {
                        startActivity(Intent(this, SafeZoneActivity::class.java))
                    }
                    else -> {
                        showNoConnectionDialog(null)
                    }
                }
            }
            R.id.navigation_item_settings -> {
                startActivity(Intent(this, AppSettingsActivity::class.java))
            }
            R.id.navigation_item_support -> {
                when {
                    NetworkUtil.isAirPlaneMode(this) -> {
                        showAirPlaneModeDialog()
                    }
                    isConnected() -> {
                        startActivity(Intent(this, SupportActivity::class.java))
                    }
                    else -> {
                        showNoConnectionDialog(null)
                    }
                }
            }
        }
    }

    private fun openContacts() {
        when {
            NetworkUtil.isAirPlaneMode(this) -> {
                showAirPlaneModeDialog()
            }
            isConnected() -> {
                startActivity(Intent(this, ContactListActivity::class.java))
            }
            else -> {
                showNoConnectionDialog(null)
            }
        }
    }

    /**
     * Steps run in order: clear devices, read the token, destroy the session, reset the
     * notification-check time to 0, send the server logout, then open the welcome screen.
     * Navigation does not wait for the server reply.
     */
    override fun logoutConfirmed() {
        val sessionManager = RalsaToApplication.application.sessionManager
        val accountService = RalsaToApplication.serviceComponent.accountService
        val deviceService = RalsaToApplication.serviceComponent.deviceService
        val appPrefsManager = RalsaToApplication.application.appPrefsManager

        deviceService.clearListDevices()

        // The token has to be read before destroy() so the logout request can still carry it.
        val sessionDto = sessionManager.current()
        val accessToken = sessionDto.accessToken

        sessionManager.destroy()

        appPrefsManager.lastTimeAppNotificationsChecking = 0

        // The request is tied to mCompositeDisposable. A success is ignored and a failure is only
        // logged; the local session is already gone either way.
        mCompositeDisposable.add(
            accountService
                .logout("Bearer $accessToken")
                .subscribe(
                    { response: BaseResponse<Void?> -> },
                    {
                        Timber.e("Unable to destroy session.")
                    }
                )
        )

        val intent = Intent(this, WelcomeActivity::class.java)
        // NEW_TASK with CLEAR_TASK starts the welcome screen in an emptied task so back does not
        // return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Cancelling leaves the activity as it was.
     */
    override fun logoutCancelled() {
    }

    companion object {
        /**
         * Intent key that setupFragment reads to choose the device for the fragment.
         */
        const val EXTRA_DEVICE_ID = "deviceId"
    }
}
