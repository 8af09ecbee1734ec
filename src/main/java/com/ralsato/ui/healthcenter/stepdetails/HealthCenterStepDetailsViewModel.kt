/*
 * Loads a device's step activity and turns it into chart series for today (hourly buckets), the
 * current week and the current month, each split into steps, distance in miles and calories.
 * getCurrentMonthStepCounts runs two requests together: one for today's detailed intervals and one
 * for daily totals. It stores the results in private per-interval LiveData caches.
 * setSelectedChartInterval then copies the chosen interval's cached series into the public
 * selected LiveData. Loading alone never updates the selected fields, so the selection has to be
 * set again after a load has finished.
 */
package com.ralsato.ui.healthcenter.stepdetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralsato.RalsaToApplication
import com.ralsato.framework.manager.SecureSessionManager
import com.ralsato.framework.model.leaderboard.DateRange
import com.ralsato.framework.model.leaderboard.FullStepCounterDailyResponse
import com.ralsato.framework.model.leaderboard.StepsCounterDaily
import com.ralsato.framework.service.LeaderboardService
import com.ralsato.ui.healthcenter.ChartData
import com.ralsato.ui.healthcenter.ChartInterval
import com.ralsato.ui.healthcenter.weekAndMonthStart
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlin.math.min

class HealthCenterStepDetailsViewModel : ViewModel() {
    private val sessionManager: SecureSessionManager = RalsaToApplication.getApplication().sessionManager
    private val leaderboardService: LeaderboardService = RalsaToApplication.getServiceComponent().leaderboardService
    private val compositeDisposable = CompositeDisposable()
    /**
     * Used both to build the request ranges and to match each response's day string in
     * updateChartData.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    /**
     * Five pattern letters give the narrow weekday form, one letter per day in English, used as
     * week labels.
     */
    private val weekDayFormatter = DateTimeFormatter.ofPattern("EEEEE")
    private val monthDayFormatter = DateTimeFormatter.ofPattern("d")

    /**
     * Per-interval caches that are written only by the load path and read only by
     * setSelectedChartInterval.
     */
    private val todayStepsChartData = MutableLiveData<ChartData<Double>>()
    private val todayDistanceChartData = MutableLiveData<ChartData<Double>>()
    private val todayCalorieChartData = MutableLiveData<ChartData<Double>>()
    private val weekStepsChartData = MutableLiveData<ChartData<Double>>()
    private val weekDistanceChartData = MutableLiveData<ChartData<Double>>()
    private val weekCalorieChartData = MutableLiveData<ChartData<Double>>()
    private val monthStepsChartData = MutableLiveData<ChartData<Double>>()
    private val monthDistanceChartData = MutableLiveData<ChartData<Double>>()
    private val monthCalorieChartData = MutableLiveData<ChartData<Double>>()

    /**
     * Set to true when a load starts, and cleared on completion or on error.
     */
    val isLoading = MutableLiveData<Boolean>()
    val selectedStepsChartData  = MutableLiveData<ChartData<Double>>()
    val selectedDistanceChartData  = MutableLiveData<ChartData<Double>>()
    val selectedCalorieChartData  = MutableLiveData<ChartData<Double>>()
    val selectedInterval = MutableLiveData<ChartInterval>()

    /**
     * Reads the caches through value, which only holds posts the main thread has already
     * dispatched. A missing cache gives an empty ChartData instead of null.
     */
    fun setSelectedChartInterval(interval: ChartInterval) {
        selectedInterval.postValue(interval)
        when (interval) {
            ChartInterval.TODAY -> {
                selectedStepsChartData.postValue(todayStepsChartData.value ?: ChartData())
                selectedDistanceChartData.postValue(todayDistanceChartData.value ?: ChartData())
                selectedCalorieChartData.postValue(todayCalorieChartData.value ?: ChartData())
            }
            ChartInterval.WEEK -> {
                selectedStepsChartData.postValue(weekStepsChartData.value ?: ChartData())
                selectedDistanceChartData.postValue(weekDistanceChartData.value ?: ChartData())
                selectedCalorieChartData.postValue(weekCalorieChartData.value ?: ChartData())
            }
            ChartInterval.MONTH -> {
                selectedStepsChartData.postValue(monthStepsChartData.value ?: ChartData())
                selectedDistanceChartData.postValue(monthDistanceChartData.value ?: ChartData())
                selectedCalorieChartData.postValue(monthCalorieChartData.value ?: ChartData())
            }
        }
    }

    /**
     * Both sources subscribe on the io scheduler and nothing moves results back to the main
     * thread, so every update below uses postValue instead of setValue.
     */
    fun getCurrentMonthStepCounts(selectedDeviceId: Int) {
        val accessToken = sessionManager.current().accessToken
        val today = LocalDate.now()
        isLoading.postValue(true)
        // The detailed request covers a single day, with today as both the start and the end of
        // the range.
        val todaySource = leaderboardService.getFullStepsCounterDaily(
            "Bearer $accessToken",
            selectedDeviceId,
            DateRange(today.format(dateFormatter), today.format(dateFormatter))).subscribeOn(Schedulers.io())
        val weekAndMonthSource = leaderboardService.getStepsCounterDaily(
            selectedDeviceId, DateRange(
                weekAndMonthStart(today).format(dateFormatter),
                today.format(dateFormatter))
            ).subscribeOn(Schedulers.io())
        // zip emits only after both requests have produced a value. If either request fails, only
        // the error handler runs, and it clears isLoading.
        val disposable = Observable.zip(todaySource, weekAndMonthSource) { todaySteps, monthSteps ->
            Pair(todaySteps.data, monthSteps.data)
        }.subscribe({ result ->
            result.first?.let { setTodayChartData(it) }
            // The same response, from the week's start when that is before the first of the month,
            // feeds both the week and month charts.
            result.second?.let {
                // Each interval keeps only its own dates from the shared list, so calling this
                // twice does not double-count.
                updateChartData(it, ChartInterval.WEEK)
                updateChartData(it, ChartInterval.MONTH)
            }
        }, { throwable ->
            Timber.e(throwable)
            isLoading.postValue(false)
        }, {
            // zip completes once a source completes, so this runs after the single combined
            // emission has been handled.
            isLoading.postValue(false)
        })
        // Keeping the subscription here lets onCleared cancel in-flight requests.
        compositeDisposable.add(disposable)
    }

    /**
     * Builds hourly buckets from the start of the day up to the next hour. Steps are labelled like
     * 1:00pm, while distance and calories are labelled with the bare hour number.
     */
    private fun setTodayChartData(todaySteps: FullStepCounterDailyResponse) {
        // With no entry for today, empty today charts are posted and the call returns early.
        val todayStepDetails = todaySteps.stepcount.firstOrNull()?.stepDetails ?: run {
            todayStepsChartData.postValue(ChartData())
            todayDistanceChartData.postValue(ChartData())
            todayCalorieChartData.postValue(ChartData())
            return
        }
        // Example: at 14:20 the buckets are hours 0..15, which is 16 points. At 23:xx the value
        // min(24, 23) keeps hour 23 as the last bucket.
        val toHour = min(LocalDateTime.now().hour + 1, 23)
        val stepsChartData = (0..toHour).map { it to 0.0 }
        val distanceChartData = (0..toHour).map { it to 0.0 }
        val caloriesChartData = (0..toHour).map { it to 0.0 }

        // Each entry is keyed by its `to` time string, and entries with a zero or negative value
        // are dropped.
        val actualStepsData = todayStepDetails.filter { it.step > 0 }.map { it.to to it.step }
        // metres to miles
        val actualDistanceData = todayStepDetails.filter { it.dist > 0 }.map { it.to to (it.dist / 1609.344f) }
        val actualCaloriesData = todayStepDetails.filter { it.cal > 0 }.map { it.to to it.cal }
        // For each bucket, this sums every entry whose `to` time parses to that hour, so "14:30"
        // adds to bucket 14. Hours with no entries stay 0. A string that is not in HH:mm form
        // throws DateTimeParseException.
        val todayStepsData = stepsChartData.map { it.first to actualStepsData.filter { steps -> LocalTime.parse(steps.first, timeFormatter).hour == it.first }.sumOf { it.second } }
            .map { formatHour(it.first) to it.second.toDouble() }
        val todayDistanceData = distanceChartData.map { it.first to actualDistanceData.filter { steps -> LocalTime.parse(steps.first, timeFormatter).hour == it.first }.sumOf { it.second } }
            .map { it.first.toString() to it.second.toDouble() }
        val todayCaloriesData = caloriesChartData.map { it.first to actualCaloriesData.filter { steps -> LocalTime.parse(steps.first, timeFormatter).hour == it.first }.sumOf { it.second } }
            .map { it.first.toString() to it.second.toDouble() }
        // Today's series covers every bucket, so the same list serves as both the values and the
        // labels.
        todayStepsChartData.postValue(ChartData(todayStepsData, todayStepsData))
        todayDistanceChartData.postValue(ChartData(todayDistanceData, todayDistanceData))
        todayCalorieChartData.postValue(ChartData(todayCaloriesData, todayCaloriesData))
    }

    /**
     * With the ISO day-of-week value running from 1 for Monday to 7 for Sunday, a Thursday (4)
     * gives a fromDate three days back and a toDate three days ahead. MONTH runs from the first
     * day to lengthOfMonth.
     */
    private fun updateChartData(stepCounterData: StepsCounterDaily, interval: ChartInterval) {
        val today = LocalDate.now()
        val fromDate = when (interval) {
            ChartInterval.TODAY -> today
            ChartInterval.WEEK -> today.minusDays(today.dayOfWeek.value.toLong() - 1)
            ChartInterval.MONTH -> today.withDayOfMonth(1)
        }
        val toDate = when (interval) {
            ChartInterval.TODAY -> today
            ChartInterval.WEEK -> today.plusDays(7 - today.dayOfWeek.value.toLong())
            ChartInterval.MONTH -> today.withDayOfMonth(today.lengthOfMonth())
        }
        // Values stop at today while labels cover the whole period, so a Thursday yields 4 values
        // against 7 weekday labels.
        val everyDates = generateEveryDates(fromDate, today)
        val allEveryDates = generateEveryDates(fromDate, toDate)
        val dayFormatter = when (interval) {
            ChartInterval.TODAY -> dateFormatter
            ChartInterval.WEEK -> weekDayFormatter
            ChartInterval.MONTH -> monthDayFormatter
        }
        // The label list carries zero values, so the chart keeps its full width even when future
        // days have no data.
        val everyDays = allEveryDates.map {
            LocalDate.parse(it, dateFormatter).format(dayFormatter) to 0.0 }
        // The response's day string must equal the yyyy-MM-dd form exactly. A missing day counts
        // as 0.0, and if a day appears twice only its first entry is used.
        val stepsData = everyDates.map { date ->
            val stepCountData = stepCounterData.stepcount.firstOrNull { stepCount -> stepCount.day == date }
            LocalDate.parse(date, dateFormatter).format(dayFormatter) to (stepCountData?.totalStep ?: 0.0)
        }
        val distanceData = everyDates.map { date ->
            val stepCountData = stepCounterData.stepcount.firstOrNull { stepCount -> stepCount.day == date }
            // totalDistance goes through the same metres-to-miles division as the hourly chart.
            LocalDate.parse(date, dateFormatter).format(dayFormatter) to (stepCountData?.let { it.totalDistance.toDouble() / 1609.344f } ?: 0.0)
        }
        val caloriesData = everyDates.map { date ->
            val stepCountData = stepCounterData.stepcount.firstOrNull { stepCount -> stepCount.day == date }
            LocalDate.parse(date, dateFormatter).format(dayFormatter) to (stepCountData?.totalCalories ?: 0.0)
        }

        // The TODAY branch would replace the hourly today data, but getCurrentMonthStepCounts only
        // passes WEEK and MONTH.
        when (interval) {
            ChartInterval.TODAY -> todayStepsChartData
            ChartInterval.WEEK -> weekStepsChartData
            ChartInterval.MONTH -> monthStepsChartData
        }.postValue(ChartData(stepsData, everyDays))
        when (interval) {
            ChartInterval.TODAY -> todayDistanceChartData
            ChartInterval.WEEK -> weekDistanceChartData
            ChartInterval.MONTH -> monthDistanceChartData
        }.postValue(ChartData(distanceData, everyDays))
        when (interval) {
            ChartInterval.TODAY -> todayCalorieChartData
            ChartInterval.WEEK -> weekCalorieChartData
            ChartInterval.MONTH -> monthCalorieChartData
        }.postValue(ChartData(caloriesData, everyDays))
    }

    /**
     * Both ends are included, so equal dates give one entry and a fromDate after toDate gives an
     * empty list.
     */
    private fun generateEveryDates(fromDate: LocalDate, toDate: LocalDate): List<String> {
        val dates = mutableListOf<String>()
        var currentDate = fromDate
        while (currentDate.isBefore(toDate) || currentDate.isEqual(toDate)) {
            dates.add(currentDate.format(dateFormatter))
            currentDate = currentDate.plusDays(1)
        }
        return dates
    }

    /**
     * Converts a 24-hour bucket to a 12-hour label: 0 gives 12:00am, 9 gives 9:00am, 12 gives
     * 12:00pm and 13 gives 1:00pm.
     */
    private fun formatHour(hour: Int): String {
        var hourAdjusted = hour
        if (hour > 12) {
            hourAdjusted -= 12
        } else if (hourAdjusted == 0) {
            hourAdjusted = 12
        }
        return hourAdjusted.toString() + ":00" + if (hour < 12) "am" else "pm"
    }

    /**
     * Disposing stops pending requests from posting into LiveData after the ViewModel is gone.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
