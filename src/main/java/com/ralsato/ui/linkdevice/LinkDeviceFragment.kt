/*
 * Shows a list of devices, lets the user pick one, loads that device's linked devices, lets each
 * be toggled, and saves the links through LinkDeviceViewModel. onViewCreated starts the load and
 * wires one observer for each piece of LiveData. A tap on a device avatar updates selectedDevice,
 * which highlights it and fetches linked devices. A switch toggle records that row's selection.
 * Save calls linkDevices, then finishes the activity on success or shows a dialog on error.
 */
package com.ralsato.ui.linkdevice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import com.ralsato.ui.BaseFragment

class LinkDeviceFragment : BaseFragment() {

    /**
     * ViewModelProviders.of(this) scopes the model to this fragment, so it survives configuration
     * changes.
     */
    internal val viewModel: LinkDeviceViewModel by lazy {
        ViewModelProviders.of(this).get(LinkDeviceViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_link_device, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val saveButton = view.findViewById<View>(R.id.saveButton)

        val types = listOf(
            resources.getInteger(R.integer.senior_watch_device_type),
            resources.getInteger(R.integer.kid_watch_device_type),
            resources.getInteger(R.integer.tablet_device_type)
        )
        // A fragment created without newInstance has no arguments, so the id becomes 0.
        viewModel.getDevicesByTypes(types, arguments?.getInt("deviceId") ?: 0)

        viewModel.devices.observe(viewLifecycleOwner, Observer {
            // Each emission builds a new adapter, so the whole list is rebuilt rather than updated
            // in place.
            view.findViewById<RecyclerView>(R.id.deviceList).adapter =
                LinkDeviceAvatarAdapter(view.context, it!!) { deviceId ->
                    viewModel.setSelectedDeviceId(deviceId)
                }
        })

        // The nullable cast skips the highlight if no device list has arrived yet, but linked
        // devices still load.
        viewModel.selectedDevice.observe(viewLifecycleOwner, Observer {
            (view.findViewById<RecyclerView>(R.id.deviceList).adapter as LinkDeviceAvatarAdapter?)?.updateSelectedDevice(
                it.id
            )
            viewModel.getLinkedDevices(it.id)
        })

        viewModel.linkedDevices.observe(viewLifecycleOwner, Observer {
            view.findViewById<RecyclerView>(R.id.linkedDevicesList).adapter =
                LinkDeviceAdapter(view.context, it!!) { info, isSelected ->
                    viewModel.setLinkedDeviceSelected(info.id, isSelected)
                }
        })

        // Disabling the button during a save stops repeated taps from starting another linkDevices
        // call.
        viewModel.isSaving.observe(viewLifecycleOwner, Observer { isSaving ->
            saveButton.isEnabled = !isSaving
        })

        saveButton.setOnClickListener {
            viewModel.linkDevices(
                onSuccess = { activity?.finish() },
                onError = { showLinkErrorDialog() }
            )
        }
    }

    private fun showLinkErrorDialog() {
        // A non-cancelable dialog can only be closed with OK, whose handler does nothing more.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.link_devices_link_failed_title)
            .setMessage(R.string.link_devices_link_failed_message)
            .setCancelable(false)
            .setPositiveButton("OK") { _, _ ->
            }
            .create()
            .show()
    }

    companion object {
        fun newInstance(deviceId: Int): LinkDeviceFragment {
            val fragment = LinkDeviceFragment()

            val bundle = Bundle()
            // The key must match the "deviceId" read in onViewCreated.
            bundle.putInt("deviceId", deviceId)

            fragment.arguments = bundle

            return fragment
        }
    }

}
