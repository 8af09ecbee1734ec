package com.ralsato.util

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

class BarcodeAnalyzer(
        private val barcodeListener: (String) -> Unit,
) : ImageAnalysis.Analyzer {

    private val scanner: BarcodeScanner = BarcodeScanning.getClient()

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        // A frame without a media image is never closed here, so the analyzer may stop receiving
        // frames.
        imageProxy.image?.let { imageToAnalyze ->
            val input =
                    InputImage.fromMediaImage(imageToAnalyze, imageProxy.imageInfo.rotationDegrees)
            scanner.process(input)
                    .addOnSuccessListener { barcodes ->
                        for (barcode in barcodes) {
                            // A barcode with no raw value is reported as an empty string, so the
                            // listener can receive "".
                            val rawValue = barcode.rawValue ?: ""
                            barcodeListener(rawValue)
                        }
                    }
                    .addOnFailureListener { }
                    .addOnCompleteListener {
                        // Closing only after the scan completes, success or failure, releases the
                        // frame to CameraX once ML Kit is done with it.
                        imageProxy.close()
                    }
        }
    }
}
