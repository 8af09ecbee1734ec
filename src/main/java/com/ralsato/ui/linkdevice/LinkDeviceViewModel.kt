/*
 * Loads devices and their pictures into LiveData for a screen that links other devices to a chosen
 * owner device, then saves that choice through the contact service. getDevicesByTypes fills
 * devices and selectedDevice. getLinkedDevices reads devices.value, so it gives an empty list
 * until that value has arrived. The setters change the selection, and linkDevices sends the
 * selected and unselected ids. Every subscription goes into one CompositeDisposable, which is
 * disposed when the ViewModel is cleared.
 */
package com.ralsato.ui.linkdevice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralsato.RalsaToApplication
import com.ralsato.framework.model.contact.AddDevices
import com.ralsato.framework.service.ContactService
import com.ralsato.framework.service.DeviceService
import com.ralsato.framework.service.ImageService
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class LinkDeviceViewModel : ViewModel() {
    /**
     * Holds each subscription opened here, so that onCleared can stop them all at once.
     */
    private val compositeDisposable = CompositeDisposable()

    private val deviceService =
        RalsaToApplication.getServiceComponent().deviceService
    private val imageService =
        RalsaToApplication.getServiceComponent().imageService
    private val contactService =
        RalsaToApplication.getServiceComponent().contactService

    val devices = MutableLiveData<List<LinkDeviceInfo>>()
    val selectedDevice = MutableLiveData<LinkDeviceInfo>()
    /**
     * The other devices that can be linked to the owner, each with an isSelected flag that the
     * user can toggle.
     */
    val linkedDevices = MutableLiveData<List<LinkDeviceInfo>>()
    /**
     * Set to true while addDevices is running, and reset to false on both success and error.
     */
    val isSaving = MutableLiveData<Boolean>()

    /**
     * The device list is filtered and mapped as a plain collection. fromIterable then turns the
     * per-device picture Observables into a stream, and flatMap merges them on the io scheduler.
     * Merged results can arrive in any order, so the list is sorted by first name after toList.
     */
    fun getDevicesByTypes(
        types: List<Int>,
        selectedDeviceId: Int
    ) {
        val disposable = deviceService.deviceList
            .filter {
                types.contains(it.type)
            }
            .filter {
                !it.isGuest
            }
            .map { device ->
                imageService.getDevicePicture(device.id, true)
                    .map {
                        LinkDeviceInfo(
                            device.id,
                            device.firstName,
                            device.lastName,
                            device.gsmNumber,
                            it,
                            false
                        )
                    }
            }
            .let { Observable.fromIterable(it) }
            .flatMap { it.observeOn(Schedulers.io()) }
            .toList()
            .subscribe { it ->
                val foundDevices = it.sortedBy { it.firstName }
                Timber.d("Devices: $foundDevices")
                // On an empty result nothing is posted, so devices and selectedDevice keep their
                // previous values.
                if (foundDevices.isEmpty()) return@subscribe
                devices.postValue(foundDevices)
                // A selectedDeviceId of 0 means pick the first device. Otherwise the device must
                // match by id, and null is posted if none does.
                if (selectedDeviceId != 0) {
                    selectedDevice.postValue(foundDevices.firstOrNull { it.id == selectedDeviceId })
                } else {
                    selectedDevice.postValue(foundDevices.first())
                }
            }
        compositeDisposable.add(disposable)
    }

    fun getLinkedDevices(
        deviceId: Int
    ) {
        val disposable = contactService.contacts()
            .subscribe { contacts ->
                val deviceContact = contacts.find {
                    it.ownerDeviceId == deviceId
                }
                // A device with no matching contact links to nothing, so every entry starts
                // unselected.
                val linkedDeviceIds = deviceContact?.devices?.asList() ?: listOf()

                linkedDevices.postValue(
                    devices.value?.filter {
                        // The owner device is left out of its own link list.
                        it.id != deviceId
                    }?.map {
                        it.copy(
                            isSelected = linkedDeviceIds.contains(it.id)
                        )
                    } ?: listOf()
                )
            }
        compositeDisposable.add(disposable)
    }

    fun setSelectedDeviceId(deviceId: Int) {
        selectedDevice.postValue(
            devices.value?.find {
                it.id == deviceId
            }
        )
    }

    /**
     * Only the entry with the matching id changes. If linkedDevices has no value yet, null is
     * posted.
     */
    fun setLinkedDeviceSelected(deviceId: Int, isSelected: Boolean) {
        linkedDevices.postValue(
            linkedDevices.value?.map {
                if(it.id == deviceId) {
                    it.copy(isSelected = isSelected)
                } else {
                    it
                }
            }
        )
    }

    fun linkDevices(onSuccess: () -> Unit, onError: () -> Unit) {
        // Nothing is saved if no device is selected, and neither callback runs.
        val device = selectedDevice.value ?: return
        isSaving.postValue(true)

        val addDevices = AddDevices().apply {
            ownerId = device.id
            firstName = device.firstName
            lastName = device.lastName
            phone = device.phone
            // Linked devices are split by their flag. For example, [1 selected, 2 not, 3 selected]
            // gives selectedDevices [1, 3] and unselectedDevices [2].
            selectedDevices = linkedDevices.value?.filter {
                it.isSelected
            }?.map {
                it.id
            } ?: listOf()
            unselectedDevices = linkedDevices.value?.filter {
                !it.isSelected
            }?.map {
                it.id
            } ?: listOf()
        }

        val disposable = contactService.addDevices(
            addDevices
        ).subscribe(
            {
                isSaving.postValue(false)
                // The service turns a server failure into an event; it is a failure all the same.
                if (it.response.isSuccessful) onSuccess() else onError()
            }, {
                Timber.e(it)
                isSaving.postValue(false)
                onError()
            }
        )
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        // Disposing before super stops pending work from posting to LiveData or calling callbacks
        // after the screen has gone.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
