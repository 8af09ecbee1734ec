/*
 * Builds and edits the state of an alarm editing screen, then sends it to the alarm service to
 * add, change or delete an alarm. getDevicesByTypes posts the first full PlannerAlarmEditState,
 * seeded from an existing alarm when one is passed. The update methods and updateIsSaving only
 * copy whatever state is already there. editAlarm and saveAlarm read that state to build an
 * EditAlarm request. Every subscription goes into one CompositeDisposable, which onCleared
 * disposes.
 */
package com.ralsato.ui.daily_planner_att.alarms.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ralsato.RalsaToApplication
import com.ralsato.framework.model.Alarm
import com.ralsato.framework.model.EditAlarm
import com.ralsato.framework.service.AlarmService
import com.ralsato.framework.service.DeviceService
import com.ralsato.framework.service.ImageService
import com.ralsato.ui.daily_planner_att.alarms.AlarmMode
import com.ralsato.ui.daily_planner_att.home.PlannerHomeDeviceInfo

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PlannerAlarmEditViewModel : ViewModel() {

    /**
     * Holds every subscription started here so that onCleared can stop any request still running.
     */
    private val compositeDisposable = CompositeDisposable()

    private val alarmService: AlarmService = RalsaToApplication.getServiceComponent().getAlarmService()
    private val deviceService: DeviceService = RalsaToApplication.getServiceComponent().getDeviceService()
    private val imageService: ImageService = RalsaToApplication.getServiceComponent().getImageService()

    /**
     * Stays empty until getDevicesByTypes posts a state; all later changes are copies of the
     * latest value.
     */
    val state: MutableLiveData<PlannerAlarmEditState> = MutableLiveData()

    /**
     * Each update reads state.value and posts a copy with one field replaced, so it relies on a
     * state having been posted already.
     */
    fun updateSelectedWeekDays(selectedWeekDays: List<Boolean>) {
        state.postValue(state.value?.copy(
            selectedWeekDays = selectedWeekDays
        ))
    }

    fun updateAlarmName(alarmName: String) {
        state.postValue(state.value?.copy(
            alarmName = alarmName
        ))
    }

    fun updateStartTime(startTime: Long) {
        state.postValue(state.value?.copy(
            startTime = startTime
        ))
    }

    fun updateEndTime(endTime: Long) {
        state.postValue(state.value?.copy(
            endTime = endTime
        ))
    }

    /**
     * Keeps only devices whose type is in types, so types [1, 2] drops a type-3 device. It loads
     * one picture per device and merges them into a single list before posting a fresh state.
     */
    fun getDevicesByTypes(selectedDeviceId: Int, alarm: Alarm?, types: List<Int>) {
        val filteredDevices = deviceService.getDeviceList().filter {
            types.contains(it.type)
        }
        val fullDeviceInfoList: MutableList<Observable<PlannerHomeDeviceInfo>> = mutableListOf()
        // Each device becomes an Observable that loads its picture and maps it to a
        // PlannerHomeDeviceInfo; the picture loads run only on subscription below.
        filteredDevices.forEach { device ->
            fullDeviceInfoList.add(
                imageService.getDevicePicture(device.id!!, true)
                    .map { bitmap ->
                        PlannerHomeDeviceInfo(
                            id = device.id!!,
                            type = device.type,
                            name = device.firstName!!,
                            photoBitmap = bitmap
                        )
                    }
            )
        }
        // flatMap merges the picture streams as each one finishes, and toList emits the whole list
        // only after all of them complete.
        val disposable = Observable.fromIterable(fullDeviceInfoList)
            .flatMap { it.observeOn(Schedulers.io()) }
            .toList()
            .subscribe { it ->
                val fullDeviceInfoListLocal: List<PlannerHomeDeviceInfo>
                // For a new alarm, only the device matching selectedDeviceId is marked selected,
                // and the merge order is kept.
                if (alarm == null) {
                    fullDeviceInfoListLocal = it.map { deviceInfo ->
                        deviceInfo.copy(isSelected = deviceInfo.id == selectedDeviceId)
                    }
                } else {
                    // For an existing alarm, any device listed in alarm.devices is marked
                    // selected, and the list is sorted by name.
                    fullDeviceInfoListLocal = it.map { deviceInfo ->
                        deviceInfo.copy(isSelected = alarm.devices.any { deviceListInfo ->
                            deviceListInfo.id == deviceInfo.id
                        })
                    }.sortedBy { filteredDeviceInfo ->
                        filteredDeviceInfo.name
                    }
                }
                if (alarm == null) {
                    state.postValue(PlannerAlarmEditState(
                        devices = fullDeviceInfoListLocal
                    ))
                } else {
                    // Posting a new state here, instead of copying, fills the screen fields from
                    // the alarm and resets isSaving to its default.
                    state.postValue(PlannerAlarmEditState(
                        alarmName = alarm.name,
                        startTime = alarm.time,
                        endTime = alarm.endTime,
                        selectedWeekDays = alarm.weekDays,
                        devices = fullDeviceInfoListLocal
                    ))
                }
            }
        compositeDisposable.add(disposable)
    }

    fun editAlarm(
        alarm: Alarm,
        onSuccess: () -> Unit,
        onError: () -> Unit,
    ) {
        // Without a posted state there is nothing to send, so the method returns without calling
        // either callback.
        val selectedProvider = state.value ?: return
        val selectedDeviceIdList = selectedProvider.devices
            .filter { it.isSelected }
            .map { it.id }

        // Fields the screen cannot change are copied from the original alarm; name, times, week
        // days and device ids come from the state.
        val editAlarm = EditAlarm()
        editAlarm.id = alarm.id
        editAlarm.type = alarm.type
        editAlarm.name = selectedProvider.alarmName
        editAlarm.message = alarm.message
        editAlarm.date = alarm.date
        editAlarm.isEnabled = alarm.isEnabled
        editAlarm.devices = selectedDeviceIdList
        editAlarm.time = selectedProvider.startTime
        editAlarm.endTime = selectedProvider.endTime
        editAlarm.weekDays = selectedProvider.selectedWeekDays
        editAlarm.isSilentMode = alarm.isSilentMode
        editAlarm.isSchoolMode = alarm.isSchoolMode
        editAlarm.isSnooze = alarm.isSnooze
        editAlarm.isFocusMode = alarm.isFocusMode

        // Saving is flagged before the request starts and cleared when it ends or fails.
        updateIsSaving(true)

        // On success only onSuccess runs and isSaving stays set. The error path and the completion
        // without a value both clear it.
        val addAlarmSingle = alarmService.editAlarm(editAlarm)
            .subscribeOn(Schedulers.io())
            .subscribe({
                onSuccess.invoke()
            }, {
                updateIsSaving(false)
                onError.invoke()
            }, {
                updateIsSaving(false)
            })

        compositeDisposable.add(addAlarmSingle)
    }

    fun saveAlarm(
        alarmMode: AlarmMode,
        onSuccess: () -> Unit,
        onError: () -> Unit,
    ) {
        // Same early return and device-id collection as editAlarm, but the request is built from
        // scratch.
        val selectedProvider = state.value ?: return
        val selectedDeviceIdList = selectedProvider.devices
            .filter { it.isSelected }
            .map { it.id }

        val addAlarm = EditAlarm()
        addAlarm.name = selectedProvider.alarmName
        addAlarm.message = ""
        addAlarm.type = 4
        addAlarm.time = selectedProvider.startTime
        addAlarm.endTime = selectedProvider.endTime
        addAlarm.weekDays = selectedProvider.selectedWeekDays
        addAlarm.devices = selectedDeviceIdList
        addAlarm.isSnooze = false
        addAlarm.isEnabled = true
        // School mode is on only when the mode is AlarmMode.SILENT; snooze, focus and silent mode
        // always start off.
        addAlarm.isSchoolMode = alarmMode == AlarmMode.SILENT
        addAlarm.isFocusMode = false
        addAlarm.isSilentMode = false

        updateIsSaving(true)

        val addAlarmCompletable = alarmService.addAlarm(addAlarm)
            .subscribeOn(Schedulers.io())
            .subscribe({
                onSuccess.invoke()
            }, {
                updateIsSaving(false)
                onError.invoke()
            }, {
                updateIsSaving(false)
            })

        compositeDisposable.add(addAlarmCompletable)
    }

    /**
     * Unlike saving, deletion leaves isSaving unchanged and only reports through the callbacks.
     */
    fun deleteAlarm(
        alarmId: Int,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        val disposable = alarmService.deleteAlarm(alarmId)
            .subscribeOn(Schedulers.io())
            .subscribe({
                onSuccess.invoke()
            }, {
                onError.invoke()
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Copies the current state with a new isSaving; if no state has been posted yet, it posts
     * null.
     */
    private fun updateIsSaving(isSaving: Boolean) {
        state.postValue(state.value?.copy(
            isSaving = isSaving
        ))
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
