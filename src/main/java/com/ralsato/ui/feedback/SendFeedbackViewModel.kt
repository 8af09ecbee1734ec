/*
 * Keeps the feedback form's state in LiveData, seeds it from the device service's list, updates
 * device selection, and submits the form through the account service. setupState must run first,
 * because updateDevice leaves a null state as it is and submitFeedback returns at once when no
 * state exists. A submission marks the state as sending and runs the request on the io scheduler.
 * The caller's callback runs on the main thread, and the flag is then cleared. The subscription is
 * held in compositeDisposable and disposed when the ViewModel is cleared.
 */
package com.ralsato.ui.feedback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralsato.RalsaToApplication
import com.ralsato.api.v2.RxLogger
import com.ralsato.framework.service.AccountService
import com.ralsato.framework.service.DeviceService
import com.ralsato.framework.service.UserService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date

class SendFeedbackViewModel : ViewModel() {
    val deviceService: DeviceService = RalsaToApplication.getServiceComponent().deviceService
    val userService: UserService = RalsaToApplication.getServiceComponent().userService
    val accountService: AccountService = RalsaToApplication.getServiceComponent().accountService
    val compositeDisposable = CompositeDisposable()

    val state: MutableLiveData<SendFeedbackState> = MutableLiveData()

    /**
     * Replaces any current state, so an earlier description, date, hour and attachments are
     * discarded.
     */
    fun setupState() {
        val feedbackDevices = deviceService.deviceList.map {
            FeedbackDevice(
                id = it.id,
                name = it.firstName,
                type = it.type
            )
        }

        state.value = SendFeedbackState(
            feedbackDevices = feedbackDevices
        )
    }

    /**
     * Matches by id, so every entry sharing device.id gets the new flag and all others are kept
     * unchanged.
     */
    fun updateDevice(device: FeedbackDevice, isSelected: Boolean) {
        val list = state.value?.feedbackDevices?.toMutableList() ?: mutableListOf()

        state.value = state.value?.copy(
            feedbackDevices = list.map {
                if (it.id == device.id)
                    it.copy(
                        isSelected = isSelected
                    )
                else
                    it
            }
        )
    }

    fun submitFeedback(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        val currentState = state.value ?: return

        val selectedDeviceIds = currentState.feedbackDevices
            .filter { it.isSelected }
            .map { it.id }

        // Only the hour and minute are overwritten, so seconds come from the date. For example, no
        // date and a 14:30 hour give today at 14:30, and no hour gives midnight.
        val calendar = Calendar.getInstance().apply {
            time = currentState.date ?: Date()
            set(Calendar.HOUR_OF_DAY, currentState.hour?.hour ?: 0)
            set(Calendar.MINUTE, currentState.hour?.minute ?: 0)
        }

        val logFile = RxLogger.getInstance().createLogFile("log_file")

        // postValue applies later, so state.value may still be the old value right after this
        // call.
        state.postValue(currentState.copy(isSending = true))

        compositeDisposable.add(
            accountService.sendFeedBack(
                logFile,
                currentState.description,
                selectedDeviceIds,
                calendar,
                currentState.attachmentFiles.map { it.absolutePath }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        onSuccess()
                        state.postValue(state.value?.copy(isSending = false))
                    },
                    {
                        onError(it)
                        state.postValue(state.value?.copy(isSending = false))
                    }
                )
        )
    }

    /**
     * Disposing cancels an unfinished send, so neither callback fires after the ViewModel is gone.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
