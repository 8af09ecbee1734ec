/*
 * Holds the activation code typed by the user and a loading flag, and pairs a tablet by sending a
 * device registration request. The request is built from the tablet profile, the IMEI and the
 * entered code. The flag stays set while the request runs, and the outcome is passed back through
 * callbacks.
 */
package com.ralsato.ui.addtablet.activationcode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralsato.RalsaToApplication
import com.ralsato.framework.api.model.DeviceIMEIRegisterRequest
import com.ralsato.framework.api.model.DeviceIMEIRegisterResponse
import com.ralsato.ui.addtablet.profile.TabletProfileState
import io.reactivex.disposables.CompositeDisposable

class InputActivationCodeViewModel : ViewModel() {
    private val deviceService = RalsaToApplication.serviceComponent.deviceService

    val compositeDisposable = CompositeDisposable()

    val code = MutableLiveData<String>()
    val codeFirstPart = MutableLiveData<String>()
    val codeSecondPart = MutableLiveData<String>()

    val isLoading = MutableLiveData<Boolean>()

    /**
     * postValue applies the values later, so code can still read null right after construction;
     * finishPairing treats null as an empty code.
     */
    init {
        code.postValue("")
        codeFirstPart.postValue("")
        codeSecondPart.postValue("")
        isLoading.postValue(false)
    }

    fun finishPairing(tabletProfile: TabletProfileState,
                      imei: String,
                      onSuccess: (DeviceIMEIRegisterResponse) -> Unit,
                      onError: (String) -> Unit) {

        val activationCode = code.value ?: ""

        val request = DeviceIMEIRegisterRequest(
            firstName = tabletProfile.firstName,
            lastName = tabletProfile.lastName,
            dateOfBirth = tabletProfile.birthday?.time?.div(1000) ?: 0L,
            phone = null,
            email = null,
            gender = tabletProfile.gender,
            parentName = null,
            SendKey = activationCode,
            avatarUrl = tabletProfile.photo,
            imei = imei,
            serial = null,
            family_name = tabletProfile.firstName,
            imeiversion = 1112,
            locale = null
        )


        // Only the error and completion callbacks clear this flag; the success callback leaves it
        // set.
        isLoading.postValue(true)

        compositeDisposable.add(deviceService.registerDeviceWithImei(request)
            .subscribe(
            {
                // A response whose data is null is reported through onError rather than onSuccess.
                it.data?.let { data ->
                    onSuccess(data)
                } ?: onError("An error occurred, please try again later.")
            },
            {
                isLoading.postValue(false)
                onError(it.message ?: "An error occurred, please try again later.")
            },
            {
                isLoading.postValue(false)
            }
        ))
    }

    override fun onCleared() {
        // Disposing stops any pending request, so no callback runs after the ViewModel is cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
