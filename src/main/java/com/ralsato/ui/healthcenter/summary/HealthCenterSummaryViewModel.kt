/*
 * Lists the user's devices of the requested types with their pictures, selects one, and loads a
 * summary of today's health data for a device into LiveData. That data covers steps against goals
 * for the day, week and month, plus the latest heart rate, the latest SpO2 and sleep.
 * getDevicesByTypes fills deviceInfoList and selects its first entry. getHealthCenterSummary runs
 * four independent requests, each posting to its own LiveData. initiateDataSync needs a selected
 * device: it asks the server to sync, waits a fixed delay, then reloads the summary. Every
 * subscription is held in one CompositeDisposable, which is disposed when the ViewModel is
 * cleared.
 */
package com.ralsato.ui.healthcenter.summary

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralsato.RalsaToApplication
import com.ralsato.framework.model.leaderboard.DateRange
import com.ralsato.ui.healthcenter.weekAndMonthStart
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class HealthCenterSummaryViewModel : ViewModel() {

    val compositeDisposable = CompositeDisposable()
    val sessionManager = RalsaToApplication.application.sessionManager
    val deviceService = RalsaToApplication.serviceComponent.deviceService
    private val leaderboardService = RalsaToApplication.serviceComponent.leaderboardService
    val imageService = RalsaToApplication.serviceComponent.imageService

    val deviceInfoList = MutableLiveData<List<HealthCenterSummaryDeviceInfo>>()
    val selectedDevice = MutableLiveData<HealthCenterSummaryDeviceInfo>()

    val stepCountSummary = MutableLiveData<HealthCenterStepCountSummary>()
    val todayLastHeartRateValue = MutableLiveData<Int>()
    val todayLastSpo2Value = MutableLiveData<Int>()
    val todaySleepMinutes = MutableLiveData<Int>()
    val lastUpdatedDate = MutableLiveData<Date>()

    /**
     * Guards initiateDataSync against overlapping requests; set true when a sync starts and false
     * when it fails or after the wait.
     */
    private val isDataSyncing = MutableLiveData<Boolean>()

    /**
     * Only posts when the id is in the currently loaded list; an unknown id, or a list not yet
     * loaded, leaves the selection as it was.
     */
    fun setSelectedDeviceId(deviceId: Int) {
        val selectedDeviceInfo =
            deviceInfoList.value?.firstOrNull { deviceInfo -> deviceInfo.id == deviceId }
        if (selectedDeviceInfo != null) {
            this.selectedDevice.postValue(selectedDeviceInfo)
        }
    }

    fun getDevicesByTypes(types: List<Int>) {

        // Builds one Observable per matching device, each turning the device picture into a
        // HealthCenterSummaryDeviceInfo.
        val taskList = deviceService.deviceList.filter { deviceInfo ->
            types.contains(deviceInfo.type)
        }.map { device ->
            imageService.getDevicePicture(device.id, true).map { bitmap ->
                HealthCenterSummaryDeviceInfo(
                    device.id,
                    device.type,
                    bitmap,
                    device.firstName
                )
            }
        }

        compositeDisposable.add(
            Observable.fromIterable(taskList)
                .flatMap {
                    // flatMap merges the picture requests, so the collected list follows the order
                    // in which they emit, not the order of deviceService.deviceList.
                    it.observeOn(Schedulers.io())
                }.toList()
                .subscribe { deviceInfoList ->
                    this.deviceInfoList.postValue(deviceInfoList)
                    // An empty result still posts an empty list but leaves selectedDevice
                    // unchanged.
                    deviceInfoList.firstOrNull()?.let { firstDevice ->
                        this.selectedDevice.postValue(firstDevice)
                    }
                }
        )
    }

    /**
     * The four requests finish in any order, so observers see each value arrive separately.
     */
    fun getHealthCenterSummary(selectedDeviceId: Int) {
        getStepCountSummary(selectedDeviceId)
        getLastHeartRateData(selectedDeviceId)
        getLastSpo2Data(selectedDeviceId)
        getSleepData(selectedDeviceId)
    }

    private fun getStepCountSummary(selectedDeviceId: Int) {

        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val currentDate = LocalDate.now()
        // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so on a Thursday (4) this steps
        // back 3 days to Monday.
        val firstDayOfWeek = LocalDate.now().minusDays(LocalDate.now().dayOfWeek.value - 1L)
        val firstDayOfMonth = LocalDate.now().withDayOfMonth(1)

        val goalsTask =
            leaderboardService.getGoals(selectedDeviceId).subscribeOn(Schedulers.io())
        // Steps are fetched from the earlier of the week start and the first of the month to
        // today, so the monthly total and the weekly filter both draw on this one list.
        val stepCountTask = leaderboardService.getStepsCounterDaily(
            selectedDeviceId,
            DateRange(
                weekAndMonthStart(currentDate).format(formatter),
                currentDate.format(formatter)
            )
        ).subscribeOn(Schedulers.io())

        // zip waits for both the goals and the step list, pairing their first emissions.
        val combinedTask = Observable.zip(
            goalsTask,
            stepCountTask
        ) { goals, stepCount -> Pair(goals, stepCount.data) }

        compositeDisposable.add(
            combinedTask.subscribe { stepCountResponsePair ->

                val goal = stepCountResponsePair.first
                val stepCount = stepCountResponsePair.second
                // Without any goal the daily goal is 0, which forces all three percentages below
                // to 0 instead of dividing by zero.
                val stepGoal = goal.firstOrNull()?.stepGoal ?: 0
                // Today's row is matched by comparing its day string with today formatted as
                // yyyy-MM-dd; today uses totalStepOnWatch while the week and month sums use
                // totalStep.
                val todaySteps =
                    stepCount?.stepcount?.firstOrNull { stepCount -> stepCount.day == currentDate.format(formatter) }?.totalStepOnWatch
                        ?: 0.00
                // Goals scale the daily goal by 7 and by 30 regardless of month length; with a
                // daily goal of 8000, the week goal is 56000, so 28000 week steps gives 50%.
                val weekGoals = stepGoal * 7
                val weekSteps = stepCount?.stepcount?.filter { stepCount ->
                    val currentDay = LocalDate.parse(stepCount.day, formatter)
                    // Comparing epoch days drops rows from the start of the month that fall before
                    // Monday.
                    currentDay.toEpochDay() >= firstDayOfWeek.toEpochDay()
                }?.sumOf { stepCount -> stepCount.totalStep } ?: 0.00
                val monthGoals = stepGoal * 30
                val monthSteps = stepCount?.stepcount?.filter { stepCount ->
                    LocalDate.parse(stepCount.day, formatter).toEpochDay() >= firstDayOfMonth.toEpochDay()
                }?.sumOf { stepCount -> stepCount.totalStep } ?: 0.00

                val todayCalories =
                    stepCount?.stepcount?.firstOrNull { stepCount -> stepCount.day == currentDate.format(formatter) }?.totalCaloriesOnWatch
                        ?: 0.00
                val todayMeters =
                    stepCount?.stepcount?.firstOrNull { stepCount -> stepCount.day == currentDate.format(formatter) }?.totalDistanceOnWatch
                        ?: 0.00
                // Each percentage is rounded and capped at 100: 9000 steps against a goal of 8000
                // gives 112.5, rounded to 113, then capped to 100.
                this.stepCountSummary.postValue(
                    HealthCenterStepCountSummary(
                        todaySteps.toInt(),
                        weekSteps.toInt(),
                        monthSteps.toInt(),
                        goals = goal.firstOrNull(),
                        todayGoalPercent = if (stepGoal <= 0) 0 else (((todaySteps / stepGoal) * 100).roundToInt()).coerceAtMost(
                            100
                        ),
                        weekGoalPercent = if (weekGoals <= 0) 0 else (((weekSteps / weekGoals) * 100).roundToInt()).coerceAtMost(
                            100
                        ),
                        monthGoalPercent = if (monthGoals <= 0) 0 else (((monthSteps / monthGoals) * 100).roundToInt()).coerceAtMost(
                            100
                        ),
                        // meters to miles
                        todayMeters / 1609.344f,
                        todayCalories.toInt()
                    )
                )
                // Only the step summary updates lastUpdatedDate; the heart rate, SpO2 and sleep
                // requests do not touch it.
                lastUpdatedDate.postValue(Date())
            }
        )
    }

    private fun getLastHeartRateData(selectedDeviceId: Int) {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val currentDate = LocalDate.now()

        val heartRateTask = leaderboardService
            .getDailyHeartRatesByDevice(
                selectedDeviceId,
                DateRange(currentDate.format(formatter), currentDate.format(formatter))
            ).subscribeOn(Schedulers.io())

        compositeDisposable.add(
            heartRateTask.subscribe {
                // Takes the last entry of the first result for today's range, or 0 when the
                // response, result or list is missing.
                val todayHeartRateValue =
                    it.data?.results?.firstOrNull()?.heartRates?.lastOrNull()?.value ?: 0
                this.todayLastHeartRateValue.postValue(todayHeartRateValue)
            }
        )
    }

    private fun getLastSpo2Data(selectedDeviceId: Int) {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val currentDate = LocalDate.now()

        val spo2Task = leaderboardService
            .getDailySpo2ByDevice(
                selectedDeviceId,
                DateRange(currentDate.format(formatter), currentDate.format(formatter))
            ).subscribeOn(Schedulers.io())

        compositeDisposable.add(
            spo2Task.subscribe {
                // Same lookup as heart rate: the last SpO2 entry of the first result, or 0 when
                // any part is missing.
                val todaySpo2Value =
                    it.data?.results?.firstOrNull()?.spo2?.lastOrNull()?.value ?: 0
                this.todayLastSpo2Value.postValue(todaySpo2Value)
            }
        )
    }

    private fun getSleepData(selectedDeviceId: Int) {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val currentDate = LocalDate.now()

        val sleepMonitorTask = leaderboardService
            .getDailySleepMonitorByDevice(
                selectedDeviceId,
                DateRange(currentDate.format(formatter), currentDate.format(formatter))
            ).subscribeOn(Schedulers.io())

        compositeDisposable.add(
            sleepMonitorTask.subscribe {
                // Uses totalSleep of the first result for today, or 0 when there is none.
                val todaySleepMinutes =
                    it?.data?.results?.firstOrNull()?.totalSleep ?: 0
                this.todaySleepMinutes.postValue(todaySleepMinutes)
            }
        )
    }

    fun initiateDataSync() {
        // Returns early while a sync is pending or when no device has been selected yet.
        if (isDataSyncing.value == true || selectedDevice.value == null) {
            return
        }
        isDataSyncing.postValue(true)

        // The null check above is what guarantees selectedDevice.value is set here.
        val selectedDeviceId = selectedDevice.value!!.id
        compositeDisposable.add(
            leaderboardService.initiateDataSync(selectedDeviceId).subscribeOn(Schedulers.io())
                .subscribe({
                    // After a successful sync request, the reload waits for a fixed delay rather
                    // than checking whether the server has finished.
                    waitDataSync()
                }, {
                    // On failure only the flag is cleared and no reload is attempted.
                    isDataSyncing.postValue(false)
                })
        )
    }

    private fun waitDataSync() {
        compositeDisposable.add(
            Observable
                .timer(DATA_SYNC_DELAY_SECOND, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe {
                    // Reloads whichever device is selected when the timer fires, which can differ
                    // from the device that was synced; when nothing is selected, only the flag is
                    // cleared.
                    isDataSyncing.postValue(false)
                    getHealthCenterSummary(
                        selectedDevice.value?.id ?: return@subscribe
                    )
                }
        )
    }

    override fun onCleared() {
        // Disposing cancels pending requests and the sync timer, so no LiveData is posted after
        // the ViewModel is cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }

    companion object {
        /**
         * Seconds between a successful sync request and the summary reload.
         */
        private const val DATA_SYNC_DELAY_SECOND = 15L
    }
}
