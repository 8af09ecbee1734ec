package com.ralsato.ui.addtablet.qrscan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonParser
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class AddTabletQrScanViewModel : ViewModel() {

    val compositeDisposable = CompositeDisposable()

    val imei = MutableLiveData<String>()

    init {
        // Starts at empty so the fragment observer sees the "nothing scanned" state instead of a
        // null value.
        imei.postValue("")
    }

    fun handleQrResult(result: String) {
        // Expects the QR text to be a JSON object; any other payload is ignored and the scan goes on.
        val json = try { JsonParser.parseString(result).asJsonObject } catch (e: Exception) { return }
        Timber.d("QR result: ${json}")
        // Payloads without an "imei" field are ignored and the scan keeps going.
        json.get("imei")?.asString?.let {
            imei.postValue(it)
        }
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }

}
