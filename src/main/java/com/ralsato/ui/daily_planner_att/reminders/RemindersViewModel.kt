/*
 * Holds the state for a reminders screen: a seven-day week strip that starts on Monday, the
 * selected date and mode, and reminder lists loaded from the alarm and medication services.
 * getReminders loads everything into allRemindersData, and filterRemindersByDate then narrows that
 * set to one date in remindersDailyData, so filtering does nothing until a load has posted. Every
 * update uses postValue, so reading .value right after a setter may still return the old value.
 * Subscriptions share one CompositeDisposable, which is disposed when the view model is cleared.
 */
package com.ralsato.ui.daily_planner_att.reminders

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralsato.RalsaToApplication
import com.ralsato.framework.manager.SecureSessionManager
import com.ralsato.framework.model.Alarm
import com.ralsato.framework.model.Medication
import com.ralsato.framework.service.AlarmService
import com.ralsato.framework.service.DeviceService
import com.ralsato.framework.service.ImageService
import com.ralsato.framework.service.MedicationService
import com.ralsato.ui.daily_planner_att.reminders.daily.RemindersDailyData
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class RemindersViewModel : ViewModel() {
    val compositeDisposable = CompositeDisposable()
    val sessionManager: SecureSessionManager = RalsaToApplication.getApplication().sessionManager
    val deviceService: DeviceService = RalsaToApplication.getServiceComponent().deviceService
    val imageService: ImageService = RalsaToApplication.getServiceComponent().imageService
    val alarmService: AlarmService = RalsaToApplication.getServiceComponent().alarmService
    val medicationService: MedicationService = RalsaToApplication.getServiceComponent().medicationService

    val dateList = MutableLiveData<List<LocalDate>>()
    val selectedMode = MutableLiveData<ReminderMode>()
    val isLoading = MutableLiveData<Boolean>()
    val selectedDate = MutableLiveData<LocalDate>()
    val remindersDailyData = MutableLiveData<RemindersDailyData>()
    val allRemindersData = MutableLiveData<RemindersDailyData>()

    fun setSelectedMode(mode: ReminderMode) {
        selectedMode.postValue(mode)
        // If no daily data has been posted yet, only selectedMode changes.
        remindersDailyData.value?.let { current ->
            remindersDailyData.postValue(current.copy(reminderMode = mode))
        }
    }

    fun setSelectedDate(date: LocalDate) {
        selectedDate.postValue(date)
    }

    fun setupInitialDates() {
        val today = LocalDate.now()
        // dayOfWeek.value runs from 1 (Monday) to 7 (Sunday), so a Thursday (4) steps back 3 days
        // to Monday.
        val startOfWeek = today.minusDays(today.dayOfWeek.value - 1L)
        updateDates(startOfWeek)
        selectedDate.postValue(today) // Set today as selected date by default
    }

    private fun updateDates(startDate: LocalDate) {
        val dates = mutableListOf<LocalDate>()
        // The range 0..6 is inclusive, giving seven consecutive dates.
        for (i in 0..6) {
            dates.add(startDate.plusDays(i.toLong()))
        }
        dateList.postValue(dates)
    }

    fun goToNextWeek() {
        // The new week is based on the first date shown and is skipped while dateList is still
        // null.
        val nextWeekStart = dateList.value?.first()?.plusDays(7)
        nextWeekStart?.let { updateDates(it) }
    }

    fun goToPreviousWeek() {
        val previousWeekStart = dateList.value?.first()?.minusDays(7)
        previousWeekStart?.let { updateDates(it) }
    }

    fun getReminders(deviceId: Int) {
        isLoading.postValue(true)

        val alarmsObservable = alarmService.getAlarmsAll()
            .subscribeOn(Schedulers.io())
        val medicationsObservable = medicationService.getMedications(deviceId)
            .subscribeOn(Schedulers.io())

        // zip waits until both sources have emitted and pairs their items; an error from either
        // one goes to the error callback.
        val disposable = Observable.zip(
            alarmsObservable,
            medicationsObservable,
            { alarms, medications -> Pair(alarms,medications) }
        ).subscribe(
            { result -> 
                val (alarms,medications) = result
                // Keeps only alarms linked to this device that have type 6 and a non-empty date,
                // ordered by time.
                val remindersAlerts = alarms.alarmList.alarms
                    .filter { alarm -> alarm.devices.any { device -> device.id == deviceId } }
                    .filter { alarm -> alarm.type == 6 }
                    .filter { alarm -> !alarm.date.isNullOrEmpty() }
                    .sortedBy { alarm -> alarm.time }

                // The mode falls back to ALERT when none has been selected. The loading flag is
                // cleared on completion, not here.
                allRemindersData.postValue(RemindersDailyData(
                    reminderMode = selectedMode.value ?: ReminderMode.ALERT,
                    alarms = remindersAlerts,
                    medications = medications
                ))
            },
            { error ->
                isLoading.postValue(false)

            },
            { isLoading.postValue(false) }
        )

        compositeDisposable.add(disposable)
    }

    fun filterRemindersByDate(date: LocalDate) {
        allRemindersData.value?.let { allData ->
            val currentData = remindersDailyData.value
            val filteredAlarms = allData.alarms.filter { alert -> isAlertActive(alert, date) }
            val filteredMedications = allData.medications.filter { medication -> isMedicationActive(medication, date) }

            // The mode already in remindersDailyData is kept when present; otherwise the mode
            // stored at load time is used.
            val newData = currentData?.copy(
                alarms = filteredAlarms,
                medications = filteredMedications
            ) ?: RemindersDailyData(
                reminderMode = allData.reminderMode,
                alarms = filteredAlarms,
                medications = filteredMedications
            )

            remindersDailyData.postValue(newData)
        }
    }

    private fun isAlertActive(alert: Alarm, date: LocalDate): Boolean {
        // This is an exact string match, so an alarm date stored in any other format never
        // matches.
        return date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")).equals(alert.date)
    }

    private fun isMedicationActive(medication: Medication, date: LocalDate): Boolean {
        val startDate = medication.created.toInstant()
            .atZone(ZoneId.systemDefault())
            .toLocalDate()

        // Both bounds are inclusive. For example, with nbWeeks = 2 and a Monday start, the range
        // runs through the Monday two weeks later, 15 days in all.
        val endDate = startDate.plusWeeks(medication.nbWeeks.toLong())

        return !date.isBefore(startDate) &&
                !date.isAfter(endDate) &&
                (medication.weekDays.contains(date.dayOfWeek.value))
    }

    override fun onCleared() {
        // Disposing stops pending loads from posting results after the view model is cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
