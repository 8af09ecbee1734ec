/*
 * Holds the state of a sleep details screen as LiveData: the selected day as a yyyy-MM-dd string,
 * a loading flag, bed and wake-up times, and that day's sleep monitor result. Day navigation
 * parses the current string, shifts it by one day and posts it back. getSleepMonitorData fetches
 * one day's sleep data and the device settings in parallel, zips them, and posts both results.
 * Private helpers build labelled heart-rate series over the last week or month and fill days
 * without data with zero. Values are set with postValue, so these calls can come from background
 * threads, and subscriptions are disposed when the ViewModel is cleared.
 */
package com.ralsato.ui.healthcenter.sleepdetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralsato.RalsaToApplication
import com.ralsato.framework.model.DailyHeartRateResult
import com.ralsato.framework.model.DailySleepMonitor
import com.ralsato.framework.model.RestingHeartRateData
import com.ralsato.framework.model.leaderboard.DateRange
import com.ralsato.framework.service.LeaderboardService
import com.ralsato.framework.settings.DeviceSettingsService
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class HealthCenterSleepDetailsViewModel : ViewModel() {

    private val leaderboardService: LeaderboardService = RalsaToApplication.getServiceComponent().leaderboardService
    private val deviceSettingsService: DeviceSettingsService = RalsaToApplication.getServiceComponent().deviceSettingService

    private val compositeDisposable = CompositeDisposable()

    /**
     * Narrow day-of-week text, one letter per day, used as the week chart labels.
     */
    private val weekDayFormatter = DateTimeFormatter.ofPattern("EEEEE")
    /**
     * Day of month without zero padding, used as the month chart labels.
     */
    private val monthDayFormatter = DateTimeFormatter.ofPattern("d")

    private val todayHeartRateChartData = MutableLiveData<List<Pair<String, Int>>>()
    private val weekHeartRateChartData = MutableLiveData<List<Pair<String, Int>>>()
    private val monthHeartRateChartData = MutableLiveData<List<Pair<String, Int>>>()

    /**
     * This one format is used for selectedDate, for the range sent to the service and for
     * generated chart dates; the chart helpers match records by string equality, so record days
     * must use it too.
     */
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    val isLoading = MutableLiveData<Boolean>()
    val selectedDate = MutableLiveData<String>()
    val sleepSettings = MutableLiveData<HealthCenterSleepSettings>()
    val dailySleepMonitor = MutableLiveData<DailySleepMonitor>()

    fun setSelectedDate(date: LocalDate) {
        selectedDate.postValue(date.format(dateFormatter))
    }

    fun goToPreviousDay() {
        // Requires selectedDate to already hold a string in dateFormatter format, otherwise parse
        // throws; the shifted date reaches observers later, on the main thread.
        val currentDate = LocalDate.parse(selectedDate.value, dateFormatter)
        selectedDate.postValue(currentDate.minusDays(1).format(dateFormatter))
    }

    fun goToNextDay() {
        val currentDate = LocalDate.parse(selectedDate.value, dateFormatter)
        selectedDate.postValue(currentDate.plusDays(1).format(dateFormatter))
    }

    /**
     * Both requests run on the io scheduler and zip waits for one item from each; if either
     * errors, the error handler runs instead of completion and also clears isLoading.
     */
    fun getSleepMonitorData(selectedDeviceId: Int, selectedDate: String) {
        isLoading.postValue(true)
        // Passing the same string as start and stop requests a single day.
        val sleepMonitorObservable = leaderboardService.getDailySleepMonitorByDevice(selectedDeviceId, DateRange(startDate = selectedDate, stopDate = selectedDate))
            .subscribeOn(Schedulers.io())
        val deviceSettingsObservable = deviceSettingsService.getDeviceSettings(selectedDeviceId).toObservable()
            .subscribeOn(Schedulers.io())

        // Combine the day's sleep results with the device's configured bed and wake-up times
        Observable.zip(
            sleepMonitorObservable,
            deviceSettingsObservable,
            { sleepMonitorResult, deviceSettings -> Pair(sleepMonitorResult.data, deviceSettings) }
        ).subscribe({
            // Each time falls back to "--:--" when the settings have no sleep monitor block or
            // that time is null.
            sleepSettings.postValue(HealthCenterSleepSettings(it.second.sleepMonitor?.bedTime ?: "--:--", it.second.sleepMonitor?.wakeUpTime ?: "--:--"))
            // Only the first result is shown; null is posted when there is no data or the results
            // list is empty.
            dailySleepMonitor.postValue(it.first?.results?.firstOrNull())
        }, {
            // errors only end the loading state
            isLoading.postValue(false)
        }, {
            isLoading.postValue(false)
        }).let {
            // Kept so onCleared can dispose it if the ViewModel goes away mid-request.
            compositeDisposable.add(it)
        }
    }

    private fun setTodayLineChartData(todayHeartRates: DailyHeartRateResult) {
        // The first day's hourly readings become (hour, value) pairs; a missing day or heart-rate
        // list yields an empty list.
        val todayChartData = todayHeartRates.results.firstOrNull()?.heartRates?.map {
            it.hour to it.value
        }.orEmpty()

        todayHeartRateChartData.postValue(todayChartData)
    }

    private fun updateWeekLineChartData(monthHeartRates: List<RestingHeartRateData>) {
        // Six days back through today, both ends included, gives seven entries; a day with no
        // matching record plots as 0.
        val weekFromDate = LocalDate.now().minusDays(6)
        val weekToDate = LocalDate.now()

        val weekChartData: List<Pair<String, Int>> = this.generateEveryDates(weekFromDate, weekToDate).map {
            val day = monthHeartRates.firstOrNull { data -> data.day == it }
            LocalDate.parse(it, dateFormatter).format(weekDayFormatter) to (day?.awakeRestingHeartRate ?: 0)
        }
        weekHeartRateChartData.postValue(weekChartData)
    }

    private fun updateMonthLineChartData(monthHeartRates: List<RestingHeartRateData>) {
        // One calendar month back through today, both ends included; for example, a month of 30
        // days gives 31 points.
        val monthFromDate = LocalDate.now().minusMonths(1)
        val monthToDate = LocalDate.now()

        val monthChartData: List<Pair<String, Int>> = this.generateEveryDates(monthFromDate, monthToDate).map {
            val day = monthHeartRates.firstOrNull { data -> data.day == it }
            LocalDate.parse(it, dateFormatter).format(monthDayFormatter) to (day?.awakeRestingHeartRate ?: 0)
        }

        monthHeartRateChartData.postValue(monthChartData)
    }

    private fun generateEveryDates(fromDate: LocalDate, toDate: LocalDate): List<String> {
        val dates: MutableList<String> = mutableListOf()
        var currentDate: LocalDate = fromDate
        // Both ends are included; if fromDate is after toDate, the loop never runs and the list is
        // empty.
        while (currentDate.isBefore(toDate) || currentDate.isEqual(toDate)) {
            dates.add(currentDate.format(dateFormatter))
            currentDate = currentDate.plusDays(1)
        }
        return dates
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
