/*
 * Hosts the unpair screen. It reads the device IMEI, id and EID from the launching intent, then
 * puts an UnpairFragment built from those values into the layout's fragment container.
 */
package com.ralsato.ui.settings.unpair

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.ralsato.R
import com.ralsato.ui.BaseActivity

class UnpairActivity : BaseActivity() {

    companion object {
        const val KEY_DEVICE_IMEI = "device_imei"
        const val KEY_DEVICE_ID = "device_id"
        const val KEY_DEVICE_EID = "device_eid"
    }

    /**
     * Missing extras fall back to an empty string, or to 0 for the id, so the fragment never
     * receives null.
     */
    private val deviceImei by lazy { intent.getStringExtra(KEY_DEVICE_IMEI) ?: "" }
    private val deviceIdd by lazy { intent.getIntExtra(KEY_DEVICE_ID, 0) }
    private val deviceEid by lazy { intent.getStringExtra(KEY_DEVICE_EID) ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unpair)

        setupUnpairFragment()
    }

    /**
     * The replace transaction runs on every onCreate, including recreation, and swaps out any
     * fragment already in the container.
     */
    private fun setupUnpairFragment() {
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragment_container,
                UnpairFragment.newInstance(
                    imei = deviceImei,
                    deviceId = deviceIdd,
                    eid = deviceEid
                ) as Fragment
            ).commit()
    }
}
