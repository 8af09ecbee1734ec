/*
 * Hosts the health center screen: it inflates the layout, wires the toolbar to the navigation
 * drawer, fills the drawer and puts the summary fragment into the fragment container. Drawer
 * selections all pass through handleNavigationItemSelected. It either ignores this screen's own
 * item, restarts MapActivity after storing a dashboard command in the app prefs, or opens another
 * screen. Several of those screens only open when the device is out of airplane mode and
 * connected. Logout is confirmed through LogoutConfirmationDialogFragment, whose callbacks this
 * activity implements. On confirmation it clears local device and session state, fires a logout
 * request and returns to the welcome screen.
 */
package com.ralsato.ui.healthcenter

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
import com.ralsato.framework.model.Device
import com.ralsato.ui.BaseActivity
import com.ralsato.ui.WelcomeActivity
import com.ralsato.ui.daily_planner_att.PlannerActivity
import com.ralsato.ui.healthcenter.summary.HealthCenterSummaryFragment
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

class HealthCenterActivity : BaseActivity(), LogoutConfirmationDialogFragment.Callbacks {
    /**
     * Read in a property initializer, so the service component must already exist when the
     * activity is constructed, before onCreate.
     */
    private val deviceService = RalsaToApplication.getServiceComponent().deviceService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the setup calls, because each of them looks up views in this layout by
        // id.
        setContentView(R.layout.activity_health_center)
        setupToolbar()
        setupNavigationView()
        setupSummaryScreen()
    }

    private fun setupToolbar(){
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The toolbar is shown without its title text.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The toggle makes the toolbar's navigation button open and close the drawer. The two
        // strings describe those actions for accessibility.
        val drawerToggle = ActionBarDrawerToggle(this, drawerLayout, toolbar,
            R.string.navigation_open_drawer, R.string.navigation_close_drawer)
        drawerLayout.addDrawerListener(drawerToggle)
        // Syncs the drawer indicator with the drawer's current open or closed state.
        drawerToggle.syncState()
    }

    private fun setupNavigationView() {
        val navigationView = findViewById<NavigationView>(R.id.navigation_view)
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        // Logout is a separate TextView in the drawer, not a menu item, so it needs its own
        // listener. It opens the same dialog as the logout menu case.
        val logoutTextView = navigationView.findViewById<TextView>(R.id.navigation_item_logout)
        logoutTextView.setOnClickListener {
            LogoutConfirmationDialogFragment.confirm().show(supportFragmentManager, "LOGOUT_CONF_DLG")
        }
        val header = navigationView.getHeaderView(0)
        // Safe calls mean a missing header or close image simply leaves no close listener.
        header?.findViewById<ImageView>(R.id.imageView_CloseNavigation)?.setOnClickListener { drawerLayout.closeDrawers() }

        // Passes the leaderboard id as this screen's own item, so choosing it only closes the
        // drawer.
        navigationView.setNavigationItemSelectedListener { menuItem ->
            handleNavigationItemSelected(menuItem, R.id.navigation_item_leaderboard)
            // Returning false keeps the tapped item from being shown as selected.
            false
        }

        val deviceList: List<Device> = deviceService.getDeviceList()
        // Which menu items are visible depends on whether the device service reports any devices.
        updateNavMenuItemsVisibility(navigationView, !deviceList.isEmpty(), deviceService.getDeviceList())
    }

    private fun setupSummaryScreen() {
        // Replace leaves the summary fragment as the container's only fragment. The commit is
        // applied asynchronously.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, HealthCenterSummaryFragment.newInstance())
                .commit()
    }


    /**
     * menuId is the item that belongs to the current screen. The drawer is closed first for every
     * selection. Prefs and the device list are read up front even for items that do not use them.
     */
    private fun handleNavigationItemSelected(menuItem: MenuItem, menuId: Int) {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawerLayout.closeDrawers()
        val prefs = RalsaToApplication.getApplication().getAppPrefsManager()
        val serviceComponent = RalsaToApplication.getServiceComponent()
        val devices: List<Device> = serviceComponent.getDeviceService().getDeviceList()

        when (menuItem.itemId) {
            // The current screen's own item does nothing
            menuId -> {
            }
            // Stores the chosen item id as the dashboard command and restarts MapActivity with
            // CLEAR_TOP. This activity then finishes. The devices item below does the same with
            // its own id.
            R.id.navigation_item_map -> {
                drawerLayout.closeDrawers()
                prefs.setDashBoardCommand(menuItem.getItemId())
                val mapIntent = Intent(this, MapActivity::class.java)
                mapIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(mapIntent)
                finish()
            }
            R.id.navigation_item_safe_zones -> {
                // Airplane mode is checked first. In airplane mode the airplane dialog wins even
                // when there is no connection; the screen opens only when both checks pass.
                if (!NetworkUtil.isAirPlaneMode(this)) {
                    if (isConnected()) {
                        val safeZoneIntent = Intent(this, SafeZoneActivity::class.java)
                        startActivity(safeZoneIntent)
                    } else {
                        showNoConnectionDialog(null)
                    }
                } else {
                    showAirPlaneModeDialog()
                }
            }
            R.id.navigation_item_daily_planner -> {
                if (!NetworkUtil.isAirPlaneMode(this)) {
                    if (isConnected()) {
                        val dailyPlannerIntent = Intent(this, PlannerActivity::class.java)
                        startActivity(dailyPlannerIntent)
                    } else {
                        showNoConnectionDialog(null)
                    }
                } else {
                    showAirPlaneModeDialog()
                }
            }
            R.id.navigation_item_devices -> {
                drawerLayout.closeDrawers()
                prefs.setDashBoardCommand(menuItem.getItemId())
                val devicesIntent = Intent(this, MapActivity::class.java)
                devicesIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(devicesIntent)
                finish()
            }
            R.id.navigation_item_contacts -> {
                openContacts()
            }
            R.id.navigation_item_my_account -> {
                // Before opening the profile, stores whether the user is primary, judged from the
                // current device list. The list is sent as an array extra.
                prefs.setPrimaryUser(isPrimaryUser(devices))
                val editProfileIntent = Intent(this, EditProfileActivity::class.java)
                editProfileIntent.putExtra("com.ralsato.service.extra.devices", devices.toTypedArray() as Serializable?)
                startActivity(editProfileIntent)
            }
            R.id.navigation_item_settings -> {
                val settingsIntent = Intent(this, AppSettingsActivity::class.java)
                startActivity(settingsIntent)
            }
            R.id.navigation_item_parent_controls -> {
                val webViewIntent = Intent(this, WebViewActivity::class.java)
                // The page to load comes from the family_link_url string resource, under the
                // "app.webview.url" extra.
                webViewIntent.putExtra("app.webview.url", getString(R.string.family_link_url))
                startActivity(webViewIntent)
            }
            R.id.navigation_item_message -> {
                if (!NetworkUtil.isAirPlaneMode(this)) {
                    if (isConnected()) {
                        val messageIntent = Intent(this, MessageActivity::class.java)
                        startActivity(messageIntent)
                    } else {
                        showNoConnectionDialog(null)
                    }
                } else {
                    showAirPlaneModeDialog()
                }
            }
            R.id.navigation_item_support -> {
                if (!NetworkUtil.isAirPlaneMode(this)) {
                    if (isConnected()) {
                        val supportIntent = Intent(this, SupportActivity::class.java)
                        startActivity(supportIntent)
                    } else {
                        showNoConnectionDialog(null)
                    }
                } else {
                    showAirPlaneModeDialog()
                }
            }
            R.id.navigation_item_logout -> {
                LogoutConfirmationDialogFragment.confirm().show(supportFragmentManager, "LOGOUT_CONF_DLG")
            }
        }
    }

    /**
     * Uses the same airplane-mode-then-connection gate as the other online-only screens.
     */
    private fun openContacts() {
        if (!NetworkUtil.isAirPlaneMode(this)) {
            if (isConnected()) {
                val contactsIntent = Intent(this, ContactListActivity::class.java)
                startActivity(contactsIntent)
            } else {
                showNoConnectionDialog(null)
            }
        } else {
            showAirPlaneModeDialog()
        }
    }

    /**
     * Runs after the user confirms in the logout dialog. Local state is cleared before the server
     * call, so the app logs out locally even if the request fails.
     */
    override fun logoutConfirmed() {
        val sessionManager = RalsaToApplication.getApplication().getSessionManager()
        val accService = RalsaToApplication.getServiceComponent().getAccountService()
        val dService = RalsaToApplication.getServiceComponent().getDeviceService()
        val appPrefsManager = RalsaToApplication.getApplication().getAppPrefsManager()
        dService.clearListDevices()
        val session = sessionManager.current()
        // The token is read before destroy() so the logout request can still authenticate.
        val accessToken = session.accessToken

        sessionManager.destroy()
        // Resets the last notification check time to zero.
        appPrefsManager.setLastTimeAppNotificationsChecking(0)

        // The request is tracked in mCompositeDisposable. Success is ignored and failure is only
        // logged; navigation does not wait for the result.
        mCompositeDisposable.add(
                accService.logout("Bearer $accessToken")
                        .subscribe({ },
                                { Timber.e("Unable to destroy session.") }
                        ))

        val intent = Intent(this, WelcomeActivity::class.java)
        // NEW_TASK together with CLEAR_TOP starts the welcome screen while clearing activities
        // above it in the task, and this activity finishes right after.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Cancelling the dialog leaves the screen unchanged.
     */
    override fun logoutCancelled() {
    }
}
