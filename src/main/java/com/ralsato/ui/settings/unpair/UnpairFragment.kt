/*
 * Drives a chain of server calls through UnpairViewModel and shows the carrier's sheet in a
 * WebView. On first creation it requests an auth token. The configuration result triggers the
 * fetch of the manage-subscription URL, and that URL is POSTed into the WebView. The sheet answers
 * through SheetBridge: finishing it unpairs the device and opens the map, while dismissing it
 * closes the screen. Any failure toasts its message and shows the skip view.
 */
package com.ralsato.ui.settings.unpair

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ralsato.R
import com.ralsato.databinding.FragmentUnpairDeviceBinding
import com.ralsato.ui.map.MapActivity
import com.ralsato.ui.profile.ChildProfileActivity
import com.ralsato.ui.util.setIsVisible

/**
 * Unpairs a watch that shares the parent's number: the carrier's entitlement calls lead to its web
 * sheet; once the sheet is done the device is removed and the map shows without it.
 */
class UnpairFragment : Fragment() {

    companion object {
        private const val ARG_IMEI = "imei"
        private const val ARG_DEVICE_ID = "deviceId"
        private const val ARG_EID = "eid"

        /**
         * The values go into the arguments Bundle so they survive the fragment being recreated;
         * the getters below read them back on each access.
         */
        fun newInstance(imei: String, deviceId: Int, eid: String) = UnpairFragment().apply {
            arguments = bundleOf(ARG_IMEI to imei, ARG_DEVICE_ID to deviceId, ARG_EID to eid)
        }
    }

    /**
     * Held only between onCreateView and onDestroyView, so the fragment never keeps a destroyed
     * view alive.
     */
    private var binding: FragmentUnpairDeviceBinding? = null
    /**
     * Lazy and scoped to this fragment, so the same ViewModel and its progress outlive a
     * configuration change.
     */
    private val viewModel by lazy { ViewModelProvider(this)[UnpairViewModel::class.java] }
    /**
     * A missing string falls back to empty text; a missing deviceId reads as 0 through getInt.
     */
    private val imei get() = requireArguments().getString(ARG_IMEI) ?: ""
    private val deviceId get() = requireArguments().getInt(ARG_DEVICE_ID)
    private val eid get() = requireArguments().getString(ARG_EID) ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentUnpairDeviceBinding.inflate(inflater, container, false).also { binding = it }.root

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Shadows the field with a non-null local so the listeners and observers below use this
        // view's binding.
        val binding = binding ?: return
        binding.backButton.setOnClickListener { requireActivity().finish() }
        // Skip and back both just close the activity without unpairing.
        binding.skipButton.setOnClickListener { requireActivity().finish() }
        // JavaScript must be on for the sheet to reach the bridge below.
        binding.webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps the sheet's page loads inside this WebView instead of
        // handing them to a browser.
        binding.webView.webViewClient = WebViewClient()
        // The sheet's buttons call this name.
        binding.webView.addJavascriptInterface(SheetBridge(), "ODSAServiceFlow")

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed.
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.progressBar.setIsVisible(it) }
        viewModel.acquireConfigurationInfo.observe(viewLifecycleOwner) {
            // Each configuration result starts the next request with its token; any error goes to
            // showError.
            viewModel.fetchManageSubscriptionUrl(it.authToken, getString(R.string.url_managesubscription), imei, eid, ::showError)
        }
        viewModel.unpairUrlInfo.observe(viewLifecycleOwner) {
            // The skip view is hidden only once a URL arrives, and showError shows it again.
            binding.skipView.setIsVisible(false)
            binding.webView.setIsVisible(true)
            // postUrl sends postData as the request body; Kotlin's toByteArray encodes it as UTF-8
            // by default.
            binding.webView.postUrl(it.url, it.postData.toByteArray())
        }
        // Runs only on first creation; after a configuration change the ViewModel still holds its
        // progress, and starting again would repeat the requests.
        if (savedInstanceState == null) {
            viewModel.fetchAuthToken(getString(R.string.url_authentification), getString(R.string.url_acquireconfiguration), eid, ::showError)
        }
    }

    override fun onDestroyView() {
        // Cleared so callbacks that arrive after the view is gone find null and skip the view
        // update.
        binding = null
        super.onDestroyView()
    }

    private fun showError(message: String) {
        // Posts to the UI thread so the toast and view change work whichever thread reports the
        // error. With no activity, the message is dropped.
        activity?.runOnUiThread {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
            binding?.skipView?.setIsVisible(true)
        }
    }

    private fun onUnpaired() {
        // Does nothing if the fragment is no longer attached to an activity.
        val activity = activity ?: return
        // Same return as a reset from WatchSettingsActivity: the map, with the screens above it
        // cleared, told the removed device's id.
        startActivity(Intent(activity, MapActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra(ChildProfileActivity.EXTRA_DEVICE_REMOVED, deviceId))
        activity.finish()
    }

    /** What the carrier's web sheet calls when the user is done with it or leaves it. */
    private inner class SheetBridge {
        @JavascriptInterface
        fun finishFlow() {
            // JavascriptInterface methods run on a WebView background thread, so the unpair call
            // is moved to the UI thread.
            activity?.runOnUiThread { viewModel.unpairDevice(deviceId, ::onUnpaired, ::showError) }
        }

        @JavascriptInterface
        fun dismissFlow() {
            // Leaving the sheet closes the screen without unpairing.
            activity?.finish()
        }
    }
}
