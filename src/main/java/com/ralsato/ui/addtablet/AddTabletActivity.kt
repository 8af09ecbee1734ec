/*
 * Sets up the host layout. On first creation only, it puts the profile step in fragment_container
 * without a back-stack entry, so back from that step leaves the activity. Later steps add
 * themselves on top of it.
 */
package com.ralsato.ui.addtablet

import android.os.Bundle
import com.ralsato.R
import com.ralsato.databinding.ActivityAddTabletBinding
import com.ralsato.ui.BaseActivity
import com.ralsato.ui.addtablet.profile.TabletProfileFragment

/**
 * Hosts the add-tablet steps (profile, QR scan or IMEI, activation code, guest), each one replacing
 * the last in fragment_container. The map's add button opens it for "a tablet".
 */
class AddTabletActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAddTabletBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, TabletProfileFragment())
                .commit()
        }
    }
}
