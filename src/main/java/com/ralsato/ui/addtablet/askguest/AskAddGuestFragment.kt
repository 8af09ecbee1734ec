/*
 * Asks whether to add a guest for a newly added device. Yes shows AddGuestFragment in
 * fragment_container for the same device id. Back and no both open MapActivity with that id and
 * close this activity.
 */
package com.ralsato.ui.addtablet.askguest

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralsato.R
import com.ralsato.ui.BaseFragment
import com.ralsato.ui.addtablet.addguest.AddGuestFragment
import com.ralsato.ui.map.MapActivity

class AskAddGuestFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_add_tablet_ask_guest, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to 0 when the fragment was created without newInstance arguments.
        val deviceId = arguments?.getInt(KEY_DEVICE_ID) ?: 0
        val backButton = view.findViewById<View>(R.id.backButton)
        val yesButton = view.findViewById<View>(R.id.yesButton)
        val noButton = view.findViewById<View>(R.id.noButton)

        backButton.setOnClickListener { goToMap(deviceId) }
        noButton.setOnClickListener { goToMap(deviceId) }
        yesButton.setOnClickListener { navigateToAddGuestFragment(deviceId) }
    }

    private fun goToMap(deviceId: Int) {
        val intent = Intent(activity, MapActivity::class.java)
        intent.putExtra("DeviceAdded", deviceId)
        startActivity(intent)
        // Finishing the current activity takes it off the back stack, so leaving the map does not
        // return here.
        activity?.finish()
    }

    private fun navigateToAddGuestFragment(deviceId: Int) {
        // The back stack entry lets the system back key return to this question.
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, AddGuestFragment.newInstance(deviceId))
            .addToBackStack(null)
            .commit()
    }

    companion object {
        private const val KEY_DEVICE_ID = "deviceId"

        fun newInstance(deviceId: Int): AskAddGuestFragment =
            AskAddGuestFragment().apply {
                // Stored as arguments, the id survives fragment recreation, and onViewCreated
                // reads it from there.
                arguments = Bundle().apply { putInt(KEY_DEVICE_ID, deviceId) }
            }
    }
}
