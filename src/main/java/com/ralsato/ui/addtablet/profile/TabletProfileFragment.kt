/*
 * Holds the whole profile in a TabletProfileState that is replaced through copy on each change and
 * saved in the instance state, so rotation or a restore keeps the entries. Photo, gender and
 * birthday are written to state as they are picked. The two names are written only on Next, which
 * then adds the QR-scan step on the back stack with the state. The photo is kept as a Base64
 * string and decoded back to show it when the view is recreated.
 */
package com.ralsato.ui.addtablet.profile

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.ralsato.ImageUploaderUtil
import com.ralsato.R
import com.ralsato.databinding.FragmentAddTabletProfileBinding
import com.ralsato.ui.BaseFragment
import com.ralsato.ui.LegacyImageSelector
import com.ralsato.ui.addtablet.qrscan.AddTabletQrScanFragment
import java.text.DateFormat
import java.util.Calendar

/**
 * The first add-tablet step: the tablet user's photo, names, gender and birthday, kept in a
 * TabletProfileState that Next hands to the QR scan.
 */
class TabletProfileFragment : BaseFragment() {

    private var binding: FragmentAddTabletProfileBinding? = null
    /**
     * The default until onCreate restores a saved state.
     */
    private var state = TabletProfileState()
    private lateinit var imageSelector: LegacyImageSelector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored in onCreate, before the view exists, so onViewCreated already sees the saved
        // photo.
        savedInstanceState?.let { state = it.getSerializable(KEY_STATE) as TabletProfileState }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_STATE, state)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentAddTabletProfileBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        imageSelector = LegacyImageSelector.create(this, object : LegacyImageSelector.Callbacks {
            override fun onSelected(bitmap: Bitmap) {
                binding.profileImageView.setImageBitmap(bitmap)
                state = state.copy(photo = ImageUploaderUtil.toBase64(bitmap))
            }

            override fun onDeleted() {
                binding.profileImageView.setImageResource(R.drawable.ic_default_device_avatar)
                state = state.copy(photo = "")
            }

            override fun onError(message: String) {
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        })

        // A restored photo is decoded back to a bitmap. An empty string means there is none, and
        // the view keeps its default image.
        if (state.photo.isNotEmpty()) binding.profileImageView.setImageBitmap(ImageUploaderUtil.toBitmap(state.photo))
        binding.backButton.setOnClickListener { activity?.onBackPressed() }
        binding.profileImageView.setOnClickListener {
            if (hasPermissions(LegacyImageSelector.permissions)) {
                // The picker is told whether a photo is set, judged by a non-empty Base64 string.
                imageSelector.select(state.photo.isNotEmpty())
            } else {
                requestForPermissions(
                    REQ_PERMISSIONS,
                    getString(R.string.permission_request_profile_picture_message, getString(R.string.app_name)),
                    LegacyImageSelector.permissions
                )
            }
        }
        // The gender is the index in this list: 0 rather not say, 1 male, 2 female.
        val genders = arrayOf(getString(R.string.rather_not_say), getString(R.string.male), getString(R.string.female))
        binding.genderEditText.setOnClickListener {
            // The tapped index becomes the gender in state, so the stored value always matches the
            // label shown.
            AlertDialog.Builder(requireContext())
                .setItems(genders) { _, which ->
                    state = state.copy(gender = which)
                    binding.genderEditText.setText(genders[which])
                }
                .show()
        }
        binding.birthdayEditText.setOnClickListener {
            // The picker opens on the saved birthday, or on today when none is set.
            val shown = Calendar.getInstance().apply { state.birthday?.let { time = it } }
            DatePickerDialog(requireContext(), { _, year, month, day ->
                val birthday = Calendar.getInstance().apply { clear(); set(year, month, day) }.time
                // clear() zeroes the time fields first, so the birthday is midnight of that day in
                // the default zone. Months are 0-based in both the picker and Calendar, so March
                // arrives as 2 and is stored unchanged.
                state = state.copy(birthday = birthday)
                // Shown in the default date style of the device's locale.
                binding.birthdayEditText.setText(DateFormat.getDateInstance().format(birthday))
            }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show()
        }
        binding.nextButton.setOnClickListener {
            // Trimmed, so a name made only of spaces becomes empty.
            state = state.copy(
                firstName = binding.firstNameEditText.text.toString().trim(),
                lastName = binding.lastNameEditText.text.toString().trim()
            )
            // On the back stack, so back from the scan returns here with the state still held.
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, AddTabletQrScanFragment.newInstance(state))
                .addToBackStack(null)
                .commit()
        }
    }

    override fun onPermissionsGranted() {
        super.onPermissionsGranted()
        // Opens the picker for the tap that led to the permission request.
        imageSelector.select(state.photo.isNotEmpty())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imageSelector.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        private const val KEY_STATE = "state"
    }
}
