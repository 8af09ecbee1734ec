/*
 * Loads devices with their pictures and tracks which one is selected, exposing both as LiveData
 * for PlannerHomeFragment. getDevicesByTypes filters the service's device list, fetches a picture
 * for each device and posts the combined list. setSelectedDeviceId looks an id up in that posted
 * list.
 */
package com.ralsato.ui.daily_planner_att.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralsato.RalsaToApplication
import com.ralsato.framework.service.DeviceService
import com.ralsato.framework.service.ImageService
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PlannerHomeViewModel : ViewModel() {

    val compositeDisposable = CompositeDisposable()
    val deviceService: DeviceService = RalsaToApplication.getServiceComponent().deviceService
    val imageService: ImageService = RalsaToApplication.getServiceComponent().imageService

    val deviceInfoList = MutableLiveData<List<PlannerHomeDeviceInfo>>()
    val selectedDevice = MutableLiveData<PlannerHomeDeviceInfo>()

    /**
     * Posts null when the list is not loaded or has no device with this id.
     */
    fun setSelectedDeviceId(deviceId: Int){
        selectedDevice.postValue(
            deviceInfoList.value?.firstOrNull {
                it.id == deviceId
            }
        )
    }

    fun getDevicesByTypes(types: List<Int>) {
        compositeDisposable.add(
            deviceService.deviceList
                .filter { types.contains(it.type)}
                .filter { !it.isGuest }
                .map { device ->
                    imageService.getDevicePicture(device.id, true)
                        .map {
                            PlannerHomeDeviceInfo(
                                device.id,
                                device.type,
                                it,
                                device.firstName
                            )
                        }
                }
                .let {
                    // flatMap merges the picture streams in whatever order they finish, so the
                    // collected list is sorted by name before it is posted.
                    Observable.fromIterable(it)
                        .flatMap { it.observeOn(Schedulers.io()) }
                }
                .toList()
                .subscribe {
                    // postValue is used because the results are delivered on an io thread.
                    deviceInfoList.postValue(it.sortedBy { it.name })
                }
        )
    }

    /**
     * Disposing stops any pending load, so it cannot post after the view model is cleared.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
