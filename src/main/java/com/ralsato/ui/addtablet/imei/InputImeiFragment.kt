/*
 * Reads the IMEI and, when it isn't blank, adds the activation-code step on the back stack,
 * passing on the tablet profile from the arguments together with the IMEI. The back button goes
 * through the activity's back handling. The secondary button pops this step to return to the scan.
 */
package com.ralsato.ui.addtablet.imei

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralsato.R
import com.ralsato.databinding.FragmentInputImeiBinding
import com.ralsato.ui.BaseFragment
import com.ralsato.ui.addtablet.activationcode.InputActivationCodeFragment
import com.ralsato.ui.addtablet.profile.TabletProfileState

/**
 * The tablet's IMEI typed in, in place of scanning its QR code; "Scan" goes back to the scan.
 */
class InputImeiFragment : BaseFragment() {

    private var binding: FragmentInputImeiBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentInputImeiBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.backButton.setOnClickListener { activity?.onBackPressed() }
        binding.secondaryButton.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.continueButton.setOnClickListener {
            val imei = binding.codeEditText.text.toString().trim()
            // The text is trimmed, so " 123 " is sent as "123". Input of only spaces does nothing.
            if (imei.isEmpty()) return@setOnClickListener
            // Read at the press rather than when the view is created. The cast needs arguments
            // made by newInstance.
            val tabletProfileState = requireArguments().getSerializable(KEY_TABLET_PROFILE) as TabletProfileState
            // On the back stack, so back from the code step returns here.
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, InputActivationCodeFragment.newInstance(tabletProfileState, imei))
                .addToBackStack(null)
                .commit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        private const val KEY_TABLET_PROFILE = "tabletProfile"

        fun newInstance(tabletProfile: TabletProfileState): InputImeiFragment =
            InputImeiFragment().apply {
                arguments = Bundle().apply { putSerializable(KEY_TABLET_PROFILE, tabletProfile) }
            }
    }
}
