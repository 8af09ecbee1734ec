package com.ralsato.ui.message.create

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ralsato.RalsaToApplication
import com.ralsato.framework.model.tokk.Chat
import com.ralsato.framework.model.tokk.ChatsDetails
import com.ralsato.ui.message.DeviceInfo
import com.ralsato.ui.message.chat.MessageChatType
import com.ralsato.ui.message.list.MessageGroupInfo

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class GroupCreateViewModel : ViewModel() {
    val compositeDisposable = CompositeDisposable()
    val deviceService = RalsaToApplication.serviceComponent.deviceService
    val imageService = RalsaToApplication.serviceComponent.imageService
    private val tokkService = RalsaToApplication.serviceComponent.tokkService

    val state = MutableLiveData<GroupCreateState>()

    /**
     * If groupInfo is given, post a state holding its name and participants;
     * otherwise, post the initial state.
     */
    fun setupGroupInfo(groupInfo: MessageGroupInfo?) {
       if (groupInfo != null) {
           state.postValue(GroupCreateState(
               groupName = groupInfo.name,
               participants = groupInfo.participants
           ))
       } else {
           state.postValue(GroupCreateState())
       }
    }

    /**
     * 1. Filter deviceService.deviceList with types,
     *    then for each element, we get the returning Observable<Bitmap>
     *    and map it to Observable<DeviceInfo>.
     * 2. Merge those observables, collect the results into a list
     *    and post it as the devices of the current state if it isn't empty.
     */
    fun getDevicesByType(types: List<Int>) {
        val singleDeviceAndName = deviceService.deviceList
            .filter { types.contains(it.type) }
            .map { device ->
                imageService.getDevicePicture(device.id, true).map {
                    DeviceInfo(device.id, it, "${device.firstName} ${device.lastName}")
                }
            }

        // flatMap merges the picture requests, so devices arrive in completion order, not
        // deviceList order. toList emits once, after every request has finished.
        compositeDisposable.add(Observable.fromIterable(singleDeviceAndName)
            .flatMap { it.observeOn(Schedulers.io()) }
            .toList()
            .subscribe { devices ->
                // An empty result keeps the previous device list instead of clearing it.
                if (devices.isNotEmpty()) {
                    Handler(Looper.getMainLooper()).post {
                        state.value?.let { state.value = it.copy(devices = devices) }
                    }
                }
            })
    }

    fun getUsers() {
        compositeDisposable.add(
            tokkService.fetchChatConversations()
                .subscribeOn(Schedulers.io())
                .subscribe { details ->
                    // An empty user list from the service leaves the users already in the
                    // state unchanged.
                    if (details.chatList.users.isNotEmpty()) {
                        Handler(Looper.getMainLooper()).post {
                            state.value?.let { state.value = it.copy(users = details.chatList.users) }
                        }
                    }
                })
    }

    fun deleteGroup(groupId: Int, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        compositeDisposable.add(tokkService.deleteGroup(groupId)
            .subscribeOn(Schedulers.io())
            .subscribe({ onSuccess() }, { onError(it) }))
    }

    fun updateGroupName(groupName: String) {
        // postValue applies the new state later on the main thread, so state.value still holds the
        // old state right after this call.
        state.value?.let {
            state.postValue(it.copy(groupName = groupName))
        }
    }

    /**
     * Depending on type, look up the device or the user with participantId
     * in the current state; if it can't be found, do nothing and return;
     * otherwise, using a GroupParticipant object,
     * add it to or remove it from the current participant list,
     * finally post value for participant list.
     *
     * @param isSelected If true, the participant is added; otherwise it is removed.
     */
    fun updateParticipants(participantId: Int, type: MessageChatType, isSelected: Boolean) {
        // Every update here copies state.value; until setupGroupInfo has posted a state, these
        // calls do nothing.
        state.value?.let {
            // The participant is built from the loaded devices or users, so an id not in the
            // current lists is ignored. Other chat types return without posting.
            val (target, temp) = when (type) {
                MessageChatType.DEVICE -> Pair(
                    it.devices.find { dev -> dev.id == participantId }?.let {
                        dev -> GroupParticipant(dev.id, type, dev.name)
                    },
                    it.participants)
                MessageChatType.USER -> Pair(
                    it.users.find { user -> user.id == participantId }?.let {
                        // A user whose name is null throws here, on the caller's thread.
                        user -> GroupParticipant(user.id, type, user.name!!)
                    },
                    it.participants)
                else -> return
            }
            if (target != null) {
                val participants = temp.toMutableList()
                if (isSelected) {
                    participants.add(target)
                } else {
                    participants.removeIf { p -> p.id == participantId && p.type == type }
                }
                state.postValue(it.copy(participants = participants))
            }
        }
    }

    /**
     * First, get current group name and participants of that group;
     * then, organize a ChatsDetails.ChatList.GroupChat object with all that information;
     * post updateSaveState to true, then try to call either create group API or update API;
     * when the call completes or fails, post updateSaveState to false.
     */
    fun saveGroup(
        groupId: Int = 0,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        state.value?.let {
            // The name and participants are read once, so edits made after this point are not part
            // of the saved group.
            val (groupName, groupParticipants) = Pair(it.groupName, it.participants)
            val groupChat = ChatsDetails.ChatList.GroupChat().apply {
                name = groupName
                participants = groupParticipants.map { p ->
                    Chat().apply {
                        id = p.id
                        name = p.name
                        type = p.type.value
                    }
                }
            }
            updateSaveState(true)
            compositeDisposable.add(
                (if (groupId == 0) tokkService.createGroup(groupChat)
                else tokkService.updateGroup(groupId, groupChat))
            .subscribeOn(Schedulers.io())
            .subscribe({
                // This callback runs once for each item the service emits.
                onSuccess()
            }, {
                onError(it)
                updateSaveState(false)
            }, {
                // isSaving is reset when the call completes or fails.
                updateSaveState(false)
            }))
        }
    }

    private fun updateSaveState(isSaving: Boolean) {
        state.value?.let {
            state.postValue(it.copy(isSaving = isSaving))
        }
    }

    override fun onCleared() {
        // Disposing the subscriptions stops pending requests from posting to this ViewModel or
        // calling its callbacks after it is cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
