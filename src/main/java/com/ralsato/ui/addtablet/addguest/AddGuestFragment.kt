/*
 * Keeps the guest's form in the ViewModel's state. The chosen picture is held both as a bitmap for
 * display and as a Base64 string in state. Names and email are copied into state only on Save, and
 * then the phone number is checked through updatePhoneNumber. If no phone error is flagged,
 * createContact adds the contact for the device id from the arguments, and the screen moves to the
 * map; a failed request shows a toast. Save and Cancel both start MapActivity with the device id
 * and finish the activity.
 */
package com.ralsato.ui.addtablet.addguest

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.ralsato.ImageUploaderUtil
import com.ralsato.R
import com.ralsato.databinding.FragmentAddTabletGuestBinding
import com.ralsato.ui.BaseFragment
import com.ralsato.ui.LegacyImageSelector
import com.ralsato.ui.map.MapActivity

/**
 * A guest contact for the new tablet: photo, names, phone and email. Save adds the contact linked
 * to the tablet and opens the map; Cancel opens the map without one.
 */
class AddGuestFragment : BaseFragment() {

    /**
     * Scoped to the fragment, so the picked photo and the form state survive rotation.
     */
    private val viewModel: AddGuestViewModel by lazy {
        ViewModelProviders.of(this).get(AddGuestViewModel::class.java)
    }

    private var binding: FragmentAddTabletGuestBinding? = null
    /**
     * Set in onViewCreated. The permission and result callbacks below rely on it already being
     * set.
     */
    private lateinit var imageSelector: LegacyImageSelector

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentAddTabletGuestBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // Missing arguments give device id 0, which is still passed to createContact and to the
        // map.
        val deviceId = arguments?.getInt(KEY_DEVICE_ID) ?: 0
        imageSelector = LegacyImageSelector.create(this, object : LegacyImageSelector.Callbacks {
            override fun onSelected(bitmap: Bitmap) {
                viewModel.photoBitmap.value = bitmap
                // The copy keeps the other fields. If state has no value yet, it stays null and
                // the photo is kept only as the bitmap.
                viewModel.state.value = viewModel.state.value?.copy(photo = ImageUploaderUtil.toBase64(bitmap))
            }

            override fun onDeleted() {
                viewModel.photoBitmap.value = null
                // An empty string, not null, marks that there is no photo.
                viewModel.state.value = viewModel.state.value?.copy(photo = "")
            }

            override fun onError(message: String) {
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        })

        viewModel.photoBitmap.observe(viewLifecycleOwner, { bitmap ->
            if (bitmap == null) binding.profileImageView.setImageResource(R.drawable.ic_default_contact_avatar)
            else binding.profileImageView.setImageBitmap(bitmap)
        })
        // US is preselected in the country list.
        viewModel.countriesList.observe(viewLifecycleOwner, { binding.phoneNumber.setCountryList(it, "US") })
        // A null flag counts as no error and clears it.
        viewModel.showInvalidPhoneNumberError.observe(viewLifecycleOwner, { invalid ->
            binding.phoneNumber.setError(if (invalid == true) getString(R.string.invalid_phone_number) else null)
        })
        viewModel.isLoading.observe(viewLifecycleOwner, { loading ->
            if (loading) showProgress(R.string.loading_progress_message) else hideProgress()
        })
        viewModel.setupCountries()

        binding.backButton.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.cancelButton.setOnClickListener { goToMap(deviceId) }
        binding.profileImageView.setOnClickListener {
            // Without the permissions the picker is not opened. onPermissionsGranted opens it once
            // they are granted, passing whether a photo is already set.
            if (hasPermissions(LegacyImageSelector.permissions)) {
                imageSelector.select(viewModel.photoBitmap.value != null)
            } else {
                requestForPermissions(
                    REQ_PERMISSIONS,
                    getString(R.string.permission_request_profile_picture_message, getString(R.string.app_name)),
                    LegacyImageSelector.permissions
                )
            }
        }
        binding.saveButton.setOnClickListener {
            // Only these three fields are read from the views here. The phone goes through
            // updatePhoneNumber, and the picker has already set the photo.
            viewModel.state.value = viewModel.state.value?.copy(
                firstName = binding.firstNameEditText.text.toString().trim(),
                lastName = binding.lastNameEditText.text.toString().trim(),
                email = binding.emailEditText.text.toString().trim()
            )
            // Cleared first, so an error left from an earlier Save doesn't block this one.
            viewModel.showInvalidPhoneNumberError.value = false
            viewModel.updatePhoneNumber(binding.phoneNumber.gsmNumber)
            // updatePhoneNumber posts its answer to the main thread; it has come when this runs.
            view.post {
                // Only a true flag stops the save. A null or false flag lets it go on.
                if (viewModel.showInvalidPhoneNumberError.value != true) {
                    viewModel.createContact(deviceId, { goToMap(deviceId) }, {
                        Toast.makeText(requireContext(), R.string.add_tablet_guest_failed, Toast.LENGTH_LONG).show()
                    })
                }
            }
        }
    }

    override fun onPermissionsGranted() {
        super.onPermissionsGranted()
        // Carries on with the tap that led to the permission request.
        imageSelector.select(viewModel.photoBitmap.value != null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imageSelector.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun goToMap(deviceId: Int) {
        val intent = Intent(activity, MapActivity::class.java)
        // Save and Cancel both pass the same id, so the map gets it either way.
        intent.putExtra("DeviceAdded", deviceId)
        startActivity(intent)
        // Finishing the add-tablet activity removes all of its steps from the back stack.
        activity?.finish()
    }

    companion object {
        private const val KEY_DEVICE_ID = "deviceId"

        fun newInstance(deviceId: Int): AddGuestFragment =
            AddGuestFragment().apply {
                arguments = Bundle().apply { putInt(KEY_DEVICE_ID, deviceId) }
            }
    }
}
