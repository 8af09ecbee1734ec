/*
 * Runs the unpair flow through AttService calls and the device backend. fetchAuthToken gets a
 * token and, on success, passes it to fetchAcquireConfiguration, which publishes the companion
 * service value and the token through acquireConfigurationInfo. fetchManageSubscriptionUrl takes a
 * token and publishes a URL and decoded post data through unpairUrlInfo. All AttService calls
 * share one terminal id. unpairDevice separately unregisters the device, and isLoading reflects
 * in-flight work for these steps.
 */
package com.ralsato.ui.settings.unpair

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ralsato.RalsaToApplication
import com.ralsato.framework.service.AttService
import com.ralsato.framework.service.DeviceService
import com.ralsato.ui.createaccount.adddevice.SetupATTNumberSyncFragment
import com.ralsato.ui.util.XmlParseUtils

import io.reactivex.disposables.CompositeDisposable

import java.util.Base64
import java.util.UUID

import kotlin.text.Charsets

import timber.log.Timber

class UnpairViewModel : ViewModel() {

    companion object {
        private const val TAG = "UnpairViewModel"

        /**
         * Fixed request parameters sent unchanged with every AttService call below.
         */
        private const val app = "ap2006"
        private const val version = "1.0"
        private const val entitlementId = "2.0"
    }

    /**
     * Generated once per view model, so every request in one flow carries the same id; a new view
     * model gets a new one.
     */
    private val terminalId = UUID.randomUUID().toString()
    private val deviceService: DeviceService = RalsaToApplication.getServiceComponent().getDeviceService()
    private val attService: AttService = RalsaToApplication.getServiceComponent().getAttService()

    /**
     * Tracks only the unpairDevice subscription. The AttService calls use listeners and are not
     * held here.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * Updated only through postValue, so it can be set from the listener and Rx callbacks on any
     * thread.
     */
    val isLoading = MutableLiveData<Boolean>()
    val acquireConfigurationInfo = MutableLiveData<AcquireConfigurationInfo>()
    val unpairUrlInfo = MutableLiveData<UnpairUrlInfo>()

    fun fetchAuthToken(
        authUrl: String,
        acquireConfigurationUrl: String,
        deviceEid: String,
        onError: (String) -> Unit
    ) {
        isLoading.postValue(true)
        attService.getAuthToken(
            authUrl,
            terminalId,
            app,
            entitlementId,
            version,
            object : AttService.HttpResponseListener {
                override fun onSuccess(responseBodyInfo: String) {
                    val authTokenInfo =
                        XmlParseUtils.parseXML(
                            responseBodyInfo,
                            "token"
                        )

                    // A response with no token element reports an error and does not continue the
                    // chain.
                    if (!authTokenInfo.containsKey("token")) {
                        onError.invoke("Failed to get auth token")
                        return
                    }

                    val authToken = authTokenInfo["token"] ?: return

                    // The token goes straight to the next request, so isLoading is still true
                    // while that request runs.
                    fetchAcquireConfiguration(
                        acquireConfigurationUrl,
                        authToken,
                        deviceEid,
                        onError
                    )
                }

                override fun onFailed(errorInfo: String?) {
                    onError.invoke(errorInfo ?: "Failed to get auth token")
                    isLoading.postValue(false)
                }
            })
    }

    fun fetchAcquireConfiguration(
        acquireConfigurationUrl: String,
        authToken: String,
        deviceEid: String,
        onError: (String) -> Unit
    ) {
        attService.acquireConfiguration(
            acquireConfigurationUrl,
            app,
            deviceEid,
            entitlementId,
            version,
            authToken,
            terminalId,
            object : AttService.HttpResponseListener {
                override fun onSuccess(responseBodyInfo: String) {
                    val acquireConfigurationInfo =
                        XmlParseUtils.parseXML(
                            responseBodyInfo,
                            "CompanionDeviceService",
                            "ServiceStatus",
                            "CompanionTerminalEid"
                        )

                    // Only CompanionDeviceService is required; ServiceStatus and
                    // CompanionTerminalEid are parsed but never checked or used.
                    if (!acquireConfigurationInfo.containsKey("CompanionDeviceService")) {
                        Timber.tag(TAG).d("CompanionDeviceService is not available")
                        isLoading.postValue(false)
                        onError.invoke("CompanionDeviceService is not available")
                        return
                    }

                    // The qualifier is needed because the local val shadows the LiveData property
                    // of the same name. The non-null assertion relies on the key check just above.
                    this@UnpairViewModel.acquireConfigurationInfo.postValue(
                        AcquireConfigurationInfo(
                            acquireConfigurationInfo["CompanionDeviceService"]!!,
                            authToken
                        ))
                }

                override fun onFailed(errorInfo: String?) {
                    isLoading.postValue(false)
                    onError.invoke(errorInfo
                        ?: "Failed to get manage subscription url")
                }
            })
    }

    fun fetchManageSubscriptionUrl(
        authToken: String,
        manageSubscriptionUrl: String,
        deviceImei: String,
        deviceEid: String,
        onError: (String) -> Unit) {
        // Sends a ManageSubscription operation of type SharedNumber with the change-subscription
        // operation type. The device is identified by its IMEI and EID.
        attService.manageSubscription(
            manageSubscriptionUrl,
            terminalId,
            app,
            entitlementId,
            version,
            authToken,
            "ManageSubscription",
            deviceImei,
            "SharedNumber",
            SetupATTNumberSyncFragment.OperationType.CHANGE_SUBSCRIPTION.value,
            deviceEid,
            object : AttService.HttpResponseListener {
                override fun onSuccess(responseBodyInfo: String) {
                    val subscriptionResultInfo =
                        XmlParseUtils.parseXML(
                            responseBodyInfo,
                            "OperationResult",
                            "SubscriptionResult",
                            "SubscriptionServiceContentsType",
                            "SubscriptionServiceURL",
                            "SubscriptionServiceUserData"
                        )

                    // Only an OperationResult equal to the CONTINUE_TO_WEBSHEET value leads to a
                    // web page. A missing or different result falls through to the error below.
                    if (subscriptionResultInfo.containsKey("OperationResult") &&
                        (subscriptionResultInfo.get("OperationResult")) == SetupATTNumberSyncFragment.SubscriptionResult.CONTINUE_TO_WEBSHEET.value) {
                        // All three keys must be present; SubscriptionServiceContentsType is
                        // parsed but not required.
                        if (!subscriptionResultInfo.keys.containsAll(
                                listOf(
                                    "SubscriptionResult",
                                    "SubscriptionServiceURL",
                                    "SubscriptionServiceUserData"
                                )
                            )
                        ) {
                            Timber.tag(TAG).d("SubscriptionResult is null")
                            onError.invoke(
                                "Failed to get manage subscription url"
                            )
                            return
                        }

                        val url = subscriptionResultInfo["SubscriptionServiceURL"] ?: return
                        val userData =
                            subscriptionResultInfo["SubscriptionServiceUserData"] ?: return

                        // Skip the fixed 13-character prefix before the Base64 payload
                        val userDataSubstring = userData.substring(13)
                        // Decodes the rest with the basic Base64 decoder and reads the bytes as
                        // UTF-8. For example, a 25-character userData leaves 12 characters, which
                        // decode to 9 bytes. A userData shorter than 13 characters makes substring
                        // throw, and invalid Base64 makes decode throw, both inside this callback.
                        val decodeUserData = String(
                            Base64.getDecoder().decode(userDataSubstring),
                            Charsets.UTF_8
                        )

                        // This is the only path in this method that publishes a result and clears
                        // loading before returning.
                        unpairUrlInfo.postValue(UnpairUrlInfo(url, decodeUserData))
                        isLoading.postValue(false)
                        return
                    }

                    // Reached when OperationResult is missing or holds any other value.
                    Timber.tag(TAG).d("OperationResult is not CONTINUE_TO_WEBSHEET")
                    onError.invoke("Failed to get manage subscription url")
                }

                override fun onFailed(errorInfo: String?) {
                    isLoading.postValue(false)
                    onError.invoke(errorInfo
                        ?: "Failed to get manage subscription url")
                }
            })
    }

    /**
     * isLoading is reset in the completion callback and in the error callback.
     */
    fun unpairDevice(deviceId: Int, onSuccess: () -> Unit, onError: (String) -> Unit) {
        isLoading.postValue(true)
        // Adding the subscription to the composite means disposing it in onCleared stops the
        // request and its callbacks.
        compositeDisposable.add(
            deviceService
                .unregisterDevice(deviceId)
                .subscribe({
                    // Runs on an emitted value, ignoring the value itself; the error and
                    // completion lambdas follow.
                    onSuccess.invoke()
                }, {
                    isLoading.postValue(false)
                    // An error without a localized message gets a fixed fallback text.
                    onError.invoke(it.localizedMessage
                        ?: "Failed to unpair device")
                }, {
                    isLoading.postValue(false)
                })
        )
    }

    override fun onCleared() {
        // Once disposed, the composite also disposes anything added to it later.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
