/*
 * Loads the chat conversations and the device or user pictures on background threads and publishes
 * the results through LiveData for the message list screen. getGroupList fills groupChats and
 * userChats. getUsersImages reads userChats, so it only gives results after that value has
 * arrived. All subscriptions share one CompositeDisposable, and onCleared disposes it.
 */
package com.ralsato.ui.message.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralsato.RalsaToApplication
import com.ralsato.framework.model.tokk.Chat
import com.ralsato.framework.model.tokk.ChatsDetails
import com.ralsato.framework.service.DeviceService
import com.ralsato.framework.service.ImageService
import com.ralsato.framework.service.TokkService
import com.ralsato.ui.message.DeviceInfo
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MessageListViewModel : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    private val tokkService: TokkService = RalsaToApplication.getServiceComponent().getTokkService()
    private val imageService: ImageService = RalsaToApplication.getServiceComponent().getImageService()
    private val deviceService: DeviceService = RalsaToApplication.getServiceComponent().getDeviceService()

    val deviceInfoList = MutableLiveData<List<DeviceInfo>>()
    val groupChats = MutableLiveData<List<ChatsDetails.ChatList.GroupChat>>()
    val userChats = MutableLiveData<List<Chat>>()
    val userInfoList = MutableLiveData<List<DeviceInfo>>()

    val error = MutableLiveData<String>()
    val isLoading = MutableLiveData<Boolean>()

    fun getDevicesByType(types: List<Int>) {
        // The device list is read synchronously on the calling thread. If no device matches, the
        // toList below posts an empty list.
        val devicesFiltered = deviceService.getDeviceList().filter { types.contains(it.type) }
        val devices = devicesFiltered.map { device ->
            imageService.getDevicePicture(device.id, true)
                .map { bitmap ->
                    DeviceInfo(
                        id = device.id,
                        image = bitmap,
                        name = "${device.firstName} ${device.lastName}"
                    )
                }
        }
        // flatMap merges the picture requests as each one emits, so the posted list follows
        // completion order rather than device order. toList emits only once every request has
        // completed.
        compositeDisposable.add(
            Observable.fromIterable(devices)
                .flatMap { observable -> observable.observeOn(Schedulers.io()) }
                .toList()
                .subscribe { devices -> deviceInfoList.postValue(devices) }
        )
    }

    fun getUsersImages() {
        // Returns without posting anything when userChats has no value yet, for example before the
        // postValue in getGroupList has been delivered.
        val images = (userChats.value ?: return).map { user ->
            imageService.getUserOrDefaultPicture(user.id)
                .map { bitmap ->
                    DeviceInfo(
                        id = user.id,
                        image = bitmap,
                        name = user.name
                    )
                }
        }
        compositeDisposable.add(
            Observable.fromIterable(images)
                .flatMap { observable -> observable.observeOn(Schedulers.io()) }
                .toList()
                .subscribeOn(Schedulers.io())
                .subscribe { devices -> userInfoList.postValue(devices) }
        )
    }

    fun getGroupList() {
        compositeDisposable.add(
            tokkService.fetchChatConversations()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { conversations ->
                        groupChats.postValue(conversations.chatList.groups)
                        // postValue sets the value later on the main thread, so userChats.value is
                        // still the old value right after this callback.
                        userChats.postValue(conversations.chatList.users)
                    },
                    { e -> error.postValue(e.message) }
                )
        )
    }

    /**
     * Disposing here stops pending image and chat requests so they no longer post into this
     * ViewModel's LiveData.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
