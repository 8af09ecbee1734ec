/*
 * Copies the two code parts into the ViewModel as the user types and joins them on Next.
 * finishPairing gets the profile and IMEI from the arguments and reports loading through
 * isLoading, which drives the progress. It answers either with a response whose id becomes the
 * guest step's device id, or with a message shown as a toast. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.ralsato.ui.addtablet.activationcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import com.ralsato.R
import com.ralsato.databinding.FragmentInputActivationCodeBinding
import com.ralsato.ui.BaseFragment
import com.ralsato.ui.addtablet.askguest.AskAddGuestFragment
import com.ralsato.ui.addtablet.profile.TabletProfileState

/**
 * The activation code the tablet shows, in its two parts; Next registers the tablet with its
 * profile and IMEI, then asks whether to add a guest.
 */
class InputActivationCodeFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so the typed parts survive rotation but not the fragment.
     */
    private val viewModel: InputActivationCodeViewModel by lazy {
        ViewModelProviders.of(this).get(InputActivationCodeViewModel::class.java)
    }

    private var binding: FragmentInputActivationCodeBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentInputActivationCodeBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // The cast needs arguments made by newInstance.
        val tabletProfile = requireArguments().getSerializable(KEY_TABLET_PROFILE) as TabletProfileState
        // A missing IMEI is sent as an empty string.
        val imei = requireArguments().getString(KEY_IMEI) ?: ""

        binding.backButton.setOnClickListener { activity?.onBackPressed() }
        // Every change overwrites the part, so the ViewModel holds what each field shows.
        binding.codeFirstPart.doAfterTextChanged { viewModel.codeFirstPart.value = it.toString() }
        binding.codeSecondPart.doAfterTextChanged { viewModel.codeSecondPart.value = it.toString() }
        viewModel.isLoading.observe(viewLifecycleOwner, { loading ->
            if (loading) showProgress(R.string.loading_progress_message) else hideProgress()
        })
        binding.nextButton.setOnClickListener {
            // The ViewModel sends only `code`: the two parts joined, with no separator.
            viewModel.code.value = (viewModel.codeFirstPart.value ?: "") + (viewModel.codeSecondPart.value ?: "")
            // For example, parts "AB12" and "CD34" become "AB12CD34", and an empty part adds
            // nothing. The pairing call runs again on every press.
            viewModel.finishPairing(tabletProfile, imei, { response ->
                // The steps before are done: back from the guest question leaves to the map.
                parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                // The pop and this replace are queued in order. The guest step ends up alone in
                // the container with nothing beneath it.
                parentFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, AskAddGuestFragment.newInstance(response.id))
                    .commit()
            }, { message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Argument keys, private so that only newInstance fills them.
         */
        private const val KEY_TABLET_PROFILE = "tabletProfile"
        private const val KEY_IMEI = "imei"

        fun newInstance(tabletProfile: TabletProfileState, imei: String): InputActivationCodeFragment =
            InputActivationCodeFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_TABLET_PROFILE, tabletProfile)
                    putString(KEY_IMEI, imei)
                }
            }
    }
}
