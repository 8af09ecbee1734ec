/*
 * Scans QR codes with the back camera to get a tablet's IMEI, then opens the activation-code
 * screen with that IMEI and the tablet profile from this fragment's arguments. Camera permission
 * is checked when the view is created. Once it is granted, the camera provider future binds a
 * preview and an image analyzer. The analyzer decodes frames on a background thread and posts each
 * result to the main thread. The view model reads an "imei" field from the JSON text and posts it
 * to LiveData, which this fragment observes to navigate. A button lets the user type the IMEI by
 * hand instead.
 */
package com.ralsato.ui.addtablet.qrscan

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import com.google.common.util.concurrent.ListenableFuture
import com.ralsato.R
import com.ralsato.ui.BaseFragment
import com.ralsato.ui.addtablet.activationcode.InputActivationCodeFragment
import com.ralsato.ui.addtablet.imei.InputImeiFragment
import com.ralsato.ui.addtablet.profile.TabletProfileState
import com.ralsato.util.BarcodeAnalyzer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 *
 * This fragment show qr screen for add tablet
 *
 */
class AddTabletQrScanFragment : BaseFragment() {

    /**
     * Scoped to this fragment. Its imei LiveData starts as an empty string, which the observer
     * ignores.
     */
    private val viewModel: AddTabletQrScanViewModel by lazy {
        ViewModelProviders.of(this).get(AddTabletQrScanViewModel::class.java)
    }

    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>

    /**
     * A single background thread where BarcodeAnalyzer runs on camera frames, off the main thread.
     */
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_qr_scan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Navigates once per scanned IMEI. Resetting to an empty string stops a re-created view
        // from getting the old value again and navigating twice.
        viewModel.imei.observe(viewLifecycleOwner, { imei ->
            if (imei.isNotEmpty()) {
                navigateToEnterTabletCodeFragment(imei)
                viewModel.imei.postValue("")
            }
        })

        view.findViewById<View>(R.id.backButton).setOnClickListener {
            activity?.onBackPressed()
        }
        view.findViewById<View>(R.id.btnEnterManually).setOnClickListener {
            navigateToEnterImeiManually()
        }

        // Set before either path calls cameraProvider(), since that method reads this lateinit
        // field.
        cameraProviderFuture = ProcessCameraProvider.getInstance(view.context)

        if (allPermissionsGranted()) {
            cameraProvider()
        } else {
            requestForPermissions(
                REQUEST_CODE_CAMERA,
                R.string.permission_request_profile_picture_title,
                getString(R.string.permission_request_profile_picture_message, getString(R.string.app_name)),
                REQUIRED_PERMISSIONS
            )
        }
    }

    /**
     * A grant that comes later binds the camera the same way as the direct path in onViewCreated.
     */
    override fun onPermissionsGranted() {
        super.onPermissionsGranted()
        cameraProvider()
    }

    /**
     * No camera is bound after a denial. Only the back and manual-entry buttons still work.
     */
    override fun onPermissionsDenied() {
        super.onPermissionsDenied()
        Toast.makeText(
            requireContext(),
            "Permissions not granted by the user.",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * The listener runs on the main thread once the provider is ready, so get() returns without
     * blocking.
     */
    private fun cameraProvider() {
        cameraProviderFuture.addListener(
            { startCamera(cameraProviderFuture.get()) },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    private fun startCamera(cameraProvider: ProcessCameraProvider) {
        val previewView = requireView().findViewById<PreviewView>(R.id.previewView)
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()
        val preview = Preview.Builder().apply {
            // Asks for the preview view's current pixel size, so a 1080x1920 view requests
            // 1080x1920 frames.
            setTargetResolution(Size(previewView.width, previewView.height))
        }.build()

        val imageAnalysis = ImageAnalysis.Builder()
            .setTargetResolution(Size(previewView.width, previewView.height))
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        val analyzer = BarcodeAnalyzer { qrResult ->
            previewView.post {
                viewModel.handleQrResult(qrResult)
            }
        }
        imageAnalysis.setAnalyzer(cameraExecutor, analyzer)

        // Clears any earlier bindings on the provider before these use cases are bound.
        cameraProvider.unbindAll()
        // Bound to the fragment's lifecycle, so the camera starts and stops with the fragment.
        cameraProvider.bindToLifecycle(
            this as LifecycleOwner,
            cameraSelector,
            preview,
            imageAnalysis
        )

        // Connects the bound preview to the on-screen view so camera frames appear there.
        preview.setSurfaceProvider(previewView.surfaceProvider)

    }

    private fun allPermissionsGranted(): Boolean {
        return REQUIRED_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(
                requireContext(),
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun navigateToEnterTabletCodeFragment(imei: String) {
        // The non-null cast throws if the fragment was not created through newInstance, which
        // stores this argument.
        val tabletProfileState = arguments?.getSerializable(KEY_TABLET_PROFILE) as TabletProfileState
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, InputActivationCodeFragment.newInstance(tabletProfileState, imei))
            .addToBackStack(null)
            .commit()
    }

    private fun navigateToEnterImeiManually() {
        val tabletProfileState = arguments?.getSerializable(KEY_TABLET_PROFILE) as TabletProfileState
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, InputImeiFragment.newInstance(tabletProfileState))
            .addToBackStack(null)
            .commit()
    }

    companion object {
        private const val KEY_TABLET_PROFILE = "tabletProfile"
        private const val REQUEST_CODE_CAMERA = 7100
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

        /**
         * The only way the profile argument gets set. Both navigation methods depend on it.
         */
        fun newInstance(tabletProfile: TabletProfileState): AddTabletQrScanFragment {
            return AddTabletQrScanFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_TABLET_PROFILE, tabletProfile)
                }
            }
        }
    }
}
