/*
 * Hosts a drawer-based screen that shows PlannerHomeFragment in its fragment container and sends
 * navigation drawer choices on to other activities. onCreate inflates the layout, then wires the
 * toolbar's drawer toggle, the drawer menu and header, and finally puts the home fragment in
 * place. Every menu tap goes through handleNavigationItemSelected, which closes the drawer and,
 * for screens that need the network, checks airplane mode before connectivity. Logout is confirmed
 * through a dialog whose callback clears the stored devices and session, sends the logout request,
 * and returns to WelcomeActivity.
 */
package com.ralsato.ui.daily_planner_att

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
import com.ralsato.framework.model.Device
import com.ralsato.framework.service.DeviceService
import com.ralsato.ui.BaseActivity
import com.ralsato.ui.WelcomeActivity
import com.ralsato.ui.daily_planner_att.home.PlannerHomeFragment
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

class PlannerActivity : BaseActivity(), LogoutConfirmationDialogFragment.Callbacks {
    /**
     * Taken from the application's service component when the activity is constructed;
     * setupNavigationView reads its device list to decide which menu items show.
     */
    private val deviceService: DeviceService =
        RalsaToApplication.getServiceComponent().deviceService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_planner)
        // The setup steps run after setContentView because each one looks up views or the
        // container from activity_planner.
        setupToolbar()
        setupNavigationView()
        setupHomeScreen()
    }

    private fun setupToolbar() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        // The toggle ties the toolbar's navigation icon to the drawer: addDrawerListener keeps the
        // icon in step as the drawer moves, and syncState matches it to the drawer's current open
        // or closed state.
        val toggle: ActionBarDrawerToggle = ActionBarDrawerToggle(
            this, drawer, toolbar,
            R.string.navigation_open_drawer,
            R.string.navigation_close_drawer
        )
        drawer.addDrawerListener(toggle)
        toggle.syncState()
    }

    private fun setupNavigationView() {
        val navigationView = findViewById<NavigationView>(R.id.navigation_view)
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)

        // The logout entry is a TextView inside the navigation view rather than a menu item, so it
        // needs its own listener; it opens the same confirmation dialog, under the same tag, as
        // the navigation_item_logout menu case.
        navigationView.findViewById<TextView>(R.id.navigation_item_logout)
            .setOnClickListener {
                val fragment = LogoutConfirmationDialogFragment.confirm()
                fragment.show(supportFragmentManager, "LOGOUT_CONF_DLG")
            }
        // The safe calls let a missing header or close icon pass without attaching a listener.
        val header = navigationView.getHeaderView(0)
        header?.findViewById<ImageView>(R.id.imageView_CloseNavigation)?.setOnClickListener {
            drawer.closeDrawers()
        }

        // Passing navigation_item_daily_planner marks this screen as the current one, so tapping
        // it only closes the drawer; returning false means the tapped item is not shown as
        // selected.
        navigationView.setNavigationItemSelectedListener { menuItem ->
            handleNavigationItemSelected(menuItem, R.id.navigation_item_daily_planner)
            false
        }


        // The visibility flag is true when at least one device is listed;
        // updateNavMenuItemsVisibility gets both the flag and the list.
        val devices: List<Device> = deviceService.deviceList
        updateNavMenuItemsVisibility(
            navigationView,
            !devices.isEmpty(),
            deviceService.deviceList
        )

    }

    /**
     * replace swaps out whatever fragment is in fragment_container, so on every onCreate,
     * recreation included, a fresh PlannerHomeFragment takes its place.
     */
    private fun setupHomeScreen() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, PlannerHomeFragment.newInstance())
            .commit()
    }


    /**
     * menuId is the item of the screen currently shown; the drawer is closed before the early
     * return, so even re-selecting the current screen shuts it.
     */
    private fun handleNavigationItemSelected(menuItem: MenuItem, menuId: Int) {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawers()
        val appPreferencesManager =
            RalsaToApplication.getApplication().appPrefsManager
        val devices: Collection<Device> =
            RalsaToApplication.getServiceComponent().deviceService.getDeviceList()
        val menuItemId = menuItem.itemId
        if (menuItemId == menuId) return // Do not react if selecting the current screen
        when (menuItemId) {
            // Map and devices both save the chosen item id as the dashboard command, start
            // MapActivity with FLAG_ACTIVITY_CLEAR_TOP and finish this activity so it is not left
            // behind it.
            R.id.navigation_item_map, R.id.navigation_item_devices -> {
                drawer.closeDrawers()
                appPreferencesManager.setDashBoardCommand(menuItemId)
                val map = Intent(this, MapActivity::class.java)
                map.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(map)
                finish()
            }

            R.id.navigation_item_contacts -> openContacts()
            // Messages, leaderboard, safe zones, support and contacts share one gate: in airplane
            // mode the airplane dialog shows; otherwise, without a connection, the no-connection
            // dialog shows; only with a connection is the screen started.
            R.id.navigation_item_message -> {
                if (!NetworkUtil.isAirPlaneMode(this)) {
                    if (isConnected()) {
                        startActivity(Intent(this, MessageActivity::class.java))
                    } else {
                        showNoConnectionDialog(null)
                    }
                } else {
                    showAirPlaneModeDialog()
                }
            }

            R.id.navigation_item_leaderboard -> {
                if (!NetworkUtil.isAirPlaneMode(this)) {
                    if (isConnected()) {
                        startActivity(Intent(this, HealthCenterActivity::class.java))
                    } else {
                        showNoConnectionDialog(null)
                    }
                } else {
                    showAirPlaneModeDialog()
                }
            }

            R.id.navigation_item_safe_zones -> {
                if (!NetworkUtil.isAirPlaneMode(this)) {
                    if (isConnected()) {
                        startActivity(Intent(this, SafeZoneActivity::class.java))
                    } else {
                        showNoConnectionDialog(null)
                    }
                } else {
                    showAirPlaneModeDialog()
                }
            }

            R.id.navigation_item_my_account -> {
                // Stores whether the current user is primary for the current devices, then passes
                // those devices as an array extra; a Kotlin array is a Java array and so is
                // Serializable, which makes the cast hold.
                appPreferencesManager.setPrimaryUser(isPrimaryUser(devices))
                val editProfile: Intent = Intent(this, EditProfileActivity::class.java)
                editProfile.putExtra(
                    "com.ralsato.service.extra.devices",
                    devices.toTypedArray<Device>() as Serializable?
                )
                startActivity(editProfile)
            }

            R.id.navigation_item_settings -> startActivity(Intent(this, AppSettingsActivity::class.java))
            R.id.navigation_item_support -> {
                if (!NetworkUtil.isAirPlaneMode(this)) {
                    if (isConnected()) {
                        startActivity(Intent(this, SupportActivity::class.java))
                    } else {
                        showNoConnectionDialog(null)
                    }
                } else {
                    showAirPlaneModeDialog()
                }
            }

            R.id.navigation_item_parent_controls -> {
                // The web view receives its address from the family_link_url string resource under
                // the "app.webview.url" key.
                val familyLink = Intent(this, WebViewActivity::class.java)
                familyLink.putExtra("app.webview.url", getString(R.string.family_link_url))
                startActivity(familyLink)
            }

            R.id.navigation_item_logout -> {
                val fragment: LogoutConfirmationDialogFragment =
                    LogoutConfirmationDialogFragment.confirm()
                fragment.show(supportFragmentManager, "LOGOUT_CONF_DLG")
            }
        }
    }

    private fun openContacts() {
        if (!NetworkUtil.isAirPlaneMode(this)) {
            if (isConnected()) {
                startActivity(Intent(this, ContactListActivity::class.java))
            } else {
                showNoConnectionDialog(null)
            }
        } else {
            showAirPlaneModeDialog()
        }
    }


    /**
     * Runs when the dialog confirms logout; local state is cleared first and the screen changes at
     * once, without waiting for the server call.
     */
    override fun logoutConfirmed() {
        val sessionManager = RalsaToApplication.getApplication().sessionManager
        val accountService = RalsaToApplication.getServiceComponent().accountService

        val deviceService = RalsaToApplication.getServiceComponent().deviceService

        val appPreferencesManager = RalsaToApplication.getApplication().appPrefsManager
        deviceService.clearListDevices()
        // The token is read before sessionManager.destroy() so the logout request below can still
        // send it as a Bearer header.
        val token = sessionManager.current().accessToken
        sessionManager.destroy()
        appPreferencesManager.setLastTimeAppNotificationsChecking(0L)
        // The request is kept in mCompositeDisposable; a success result is ignored and a failure
        // is only logged, so logout on the device goes ahead either way.
        mCompositeDisposable.add(
            accountService.logout("Bearer $token")
                .subscribe(
                    { result: BaseResponse<Void> -> }
                ) { e: Throwable? -> Timber.e("Unable to destroy session.") }
        )
        val intent = Intent(this, WelcomeActivity::class.java)
        // NEW_TASK with CLEAR_TOP, together with finish(), leaves WelcomeActivity in front with
        // this screen gone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()

    }

    override fun logoutCancelled() {
        //no-op
    }

}
