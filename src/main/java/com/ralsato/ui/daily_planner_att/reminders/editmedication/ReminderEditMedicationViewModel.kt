/*
 * Keeps the form state for a medication reminder editor in one LiveData and sends create, edit and
 * delete requests through MedicationService. setupMedication fills the state from an existing
 * medication, or with defaults when there is none. addTime, deleteTime and the create and edit
 * calls all return without effect while state.value is null. postValue sets that value only once
 * the main thread handles the post, so those calls need setup to have been applied first. Request
 * subscriptions are collected in a CompositeDisposable that onCleared disposes.
 */
package com.ralsato.ui.daily_planner_att.reminders.editmedication

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralsato.RalsaToApplication
import com.ralsato.framework.model.EditMedicationBody
import com.ralsato.framework.model.Medication
import com.ralsato.framework.service.MedicationService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ReminderEditMedicationViewModel : ViewModel() {

    /**
     * Fetched once from the application's service component when the ViewModel is built.
     */
    private val medicationService: MedicationService =
        RalsaToApplication.getServiceComponent().medicationService

    /**
     * Holds every request subscription so onCleared can cancel any still in flight.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Every change posts a new copy of the state rather than mutating it, which keeps updates safe
     * to send from the io threads used below.
     */
    val state = MutableLiveData<ReminderEditMedicationState>()

    //region init functions

    // Maps the 1-based day numbers of a week onto seven selection flags
    private fun toBooleanArray(indices: List<Int>): List<Boolean> =
        (1..7).map { indices.contains(it) }

    fun setupMedication(medication: Medication?) {
        // A null medication means a new entry, so the form starts from the state's default values.
        if (medication == null) {
            state.postValue(ReminderEditMedicationState())
            return
        }

        // Converts the list of day numbers to seven flags, and nbWeeks to text for the form.
        state.postValue(
            ReminderEditMedicationState(
                name = medication.medicationName,
                dosage = medication.dosage,
                times = medication.scheduleTime,
                notes = medication.note,
                weekDays = toBooleanArray(medication.weekDays),
                nbWeeks = medication.nbWeeks.toString()
            )
        )
    }
    //endregion

    //region actions
    fun addTime(time: String) {
        val state = state.value ?: return
        // Duplicate times are ignored, so adding "08:00" twice leaves one entry.
        if (state.times.contains(time)) {
            return
        }
        // The list is sorted as strings, so "08:00" comes before "20:00", but "9:00" would sort
        // after "10:00".
        this.state.postValue(state.copy(times = (state.times + time).sortedBy { it }))
    }

    fun deleteTime(time: String) {
        val state = state.value ?: return
        // Removes every equal entry; an absent time still posts an unchanged copy.
        this.state.postValue(state.copy(times = state.times.filter { it != time }))
    }
    //endregion

    //region API call
    fun editMedication(medication: Medication, onSuccess: () -> Unit, onError: () -> Unit) {
        val state = state.value ?: return
        // The seven flags turn back into 1-based day numbers, the reverse of `toBooleanArray`. For
        // example, [F,T,F,F,F,F,T] becomes [2,7]. Save is enabled only when nbWeeks is a number.
        val body = EditMedicationBody(
            deviceId = medication.deviceId,
            medName = state.name,
            dosage = state.dosage,
            notes = state.notes,
            scheduleTime = state.times,
            weekDays = state.weekDays.mapIndexedNotNull { index, selected -> if (selected) index + 1 else null },
            nbWeeks = state.nbWeeks.toInt(),
            supply = medication.supply
        )
        // The saving flag is cleared when the call ends or fails, by copying this starting
        // snapshot, not the current value.
        this.state.postValue(state.copy(isSaving = true))
        // There is no observeOn, so the callbacks run on an io thread, which is why postValue is
        // used here. onSuccess runs for each emitted item, and only completion or error clears the
        // saving flag.
        compositeDisposable.add(
            medicationService
                .editMedication(medication.deviceId, medication.id.toInt(), body)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { onSuccess() },
                    { this.state.postValue(state.copy(isSaving = false)); onError() },
                    { this.state.postValue(state.copy(isSaving = false)) }
                )
        )
    }

    /**
     * Same flow as editMedication but for a new entry, with supply fixed at 0 and the caller's
     * deviceId.
     */
    fun createMedication(deviceId: Int, onSuccess: () -> Unit, onError: () -> Unit) {
        val state = state.value ?: return
        val body = EditMedicationBody(
            deviceId = deviceId,
            medName = state.name,
            dosage = state.dosage,
            notes = state.notes,
            scheduleTime = state.times,
            weekDays = state.weekDays.mapIndexedNotNull { index, selected -> if (selected) index + 1 else null },
            nbWeeks = state.nbWeeks.toInt(),
            supply = 0
        )
        this.state.postValue(state.copy(isSaving = true))
        compositeDisposable.add(
            medicationService
                .addMedication(body)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { onSuccess() },
                    { this.state.postValue(state.copy(isSaving = false)); onError() },
                    { this.state.postValue(state.copy(isSaving = false)) }
                )
        )
    }

    /**
     * Reads and changes no state and sets no saving flag; the callbacks run on an io thread.
     */
    fun deleteMedication(deviceId: Int, medicationId: Int, onSuccess: () -> Unit, onError: () -> Unit) {
        compositeDisposable.add(
            medicationService
                .deleteMedication(deviceId, medicationId)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { onSuccess() },
                    { onError() }
                )
        )
    }
    //endregion

    override fun onCleared() {
        // Disposing cancels pending requests, so no callback fires after the ViewModel is cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
