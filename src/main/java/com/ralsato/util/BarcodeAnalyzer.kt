package com.ralsato.util

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BinaryBitmap
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/** Decodes the QR code in each camera frame (its luminance plane) with ZXing. */
class BarcodeAnalyzer(
        private val barcodeListener: (String) -> Unit,
) : ImageAnalysis.Analyzer {

    private val reader = QRCodeReader()

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        try {
            val plane = imageProxy.planes[0]
            val buffer = plane.buffer
            val luminance = ByteArray(buffer.remaining())
            buffer.get(luminance)
            val source = PlanarYUVLuminanceSource(luminance, plane.rowStride, imageProxy.height,
                    0, 0, imageProxy.width, imageProxy.height, false)
            val result = reader.decode(BinaryBitmap(HybridBinarizer(source)))
            barcodeListener(result.text ?: "")
        } catch (e: NotFoundException) {
            // no QR code in this frame
        } catch (e: Exception) {
            // a frame ZXing can't read (checksum, format): wait for the next one
        } finally {
            reader.reset()
            // Releases the frame to CameraX.
            imageProxy.close()
        }
    }
}
