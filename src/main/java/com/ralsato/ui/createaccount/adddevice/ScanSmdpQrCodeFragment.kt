package com.ralsato.ui.createaccount.adddevice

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
import com.google.common.util.concurrent.ListenableFuture
import com.ralsato.R
import com.ralsato.ui.BaseFragment
import com.ralsato.util.BarcodeAnalyzer
import bluetooth.BlueToothManager
import timber.log.Timber
import java.util.concurrent.Executors
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Scan QR Fragment implementation.
 *
 * Uses CameraX to scan QR codes inside a PreviewView.
 *
 */
class ScanSmdpQrCodeFragment : BaseFragment() {

    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    /**
     * One background thread for frame analysis, so frames are analysed one at a time.
     */
    private val cameraExecutor = Executors.newSingleThreadExecutor()

    /** Set once a scanned code has been accepted; touched only on the main thread. */
    private var qrHandled = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_qr_scan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val backButton = view.findViewById<View>(R.id.backButton)
        backButton.setOnClickListener { activity?.onBackPressed() }

        val btnEnterManually = view.findViewById<View>(R.id.btnEnterManually)
        btnEnterManually.visibility = View.GONE

        cameraProviderFuture = ProcessCameraProvider.getInstance(view.context)
        // Either path ends in cameraProvider(): directly when the camera is already allowed, or
        // from onPermissionsGranted after the request.
        if (allPermissionsGranted()) {
            cameraProvider()
        } else {
            requestForPermissions(
                PERMISSION_REQUEST_CODE,
                R.string.permission_request_profile_picture_title,
                getString(R.string.permission_request_profile_picture_message),
                REQUIRED_PERMISSIONS
            )
        }
    }

    override fun onPermissionsGranted() {
        super.onPermissionsGranted()
        cameraProvider()
    }

    override fun onPermissionsDenied() {
        super.onPermissionsDenied()
        Toast.makeText(
            requireContext(),
            "Permissions not granted by the user.",
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun cameraProvider() {
        // The listener runs on the main executor because binding use cases to the lifecycle and
        // setting the surface provider touch views.
        cameraProviderFuture.addListener(Runnable {
            // Camera provider is now guaranteed to be available
            val cameraProvider = cameraProviderFuture.get()
            startCamera(cameraProvider)
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun startCamera(cameraProvider: ProcessCameraProvider) {
        val previewView = requireView().findViewById<PreviewView>(R.id.previewView)
        qrHandled = false

        // Select back camera as a default
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        // Sizes come from previewView's current width and height, so this must run after layout;
        // before layout both can be zero.
        val preview = Preview.Builder()
            .setTargetResolution(Size(previewView.width, previewView.height))
            .build()

        val imageAnalyzer = ImageAnalysis.Builder()
            .setTargetResolution(Size(previewView.width, previewView.height))
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        // Results arrive on cameraExecutor; posting to previewView moves the Bluetooth update and
        // activity callback onto the main thread. Every decoded frame posts again, but only the
        // first accepted code is acted on.
        imageAnalyzer.setAnalyzer(cameraExecutor, BarcodeAnalyzer { qrResult ->
            previewView.post {
                if (qrHandled) return@post
                Timber.d("QR result: $qrResult")
                // The address is null when the scanned text does not contain the "LPA:1$...$"
                // form; such codes are skipped and scanning continues.
                val smdpAddress = extractSmdpAddress(qrResult) ?: return@post
                qrHandled = true
                BlueToothManager.setSMDP(smdpAddress)
                (activity as? AddDeviceActivity)?.SetupATTNumberSyncCompleted()
            }
        })

        // Unbind use cases before rebinding
        cameraProvider.unbindAll()

        // Bind use cases to camera
        cameraProvider.bindToLifecycle(
            this,
            cameraSelector,
            preview,
            imageAnalyzer
        )
        preview.setSurfaceProvider(previewView.surfaceProvider)
    }

    private fun allPermissionsGranted(): Boolean {
        for (permission in REQUIRED_PERMISSIONS) {
            // Reversed when: the branch matches only when checkSelfPermission returns
            // PERMISSION_GRANTED, and any other result returns false at once.
            when (PackageManager.PERMISSION_GRANTED) {
                ContextCompat.checkSelfPermission(requireContext(), permission) -> {
                }
                else -> {
                    return false
                }
            }
        }
        return true
    }

    fun extractSmdpAddress(qrCodeData: String): String? {
        // Takes the text between the first "LPA:1$" and the next "$", non-greedy. For
        // "LPA:1$smdp.example$CODE" this yields "smdp.example"; input with no such pair yields
        // null.
        val pattern: Pattern = Pattern.compile("LPA:1\\$(.*?)\\$")
        val matcher: Matcher = pattern.matcher(qrCodeData)

        return if (matcher.find()) {
            matcher.group(1)
        } else {
            null
        }
    }

    companion object {

        private const val PERMISSION_REQUEST_CODE = 7100

        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

        /**
         * Use this factory method to create a new instance of a ScanSmdpQrCodeFragment.
         *
         * @return A new instance of the ScanSmdpQrCodeFragment.
         */
        fun newInstance(): ScanSmdpQrCodeFragment {
            return ScanSmdpQrCodeFragment()
        }
    }
}
