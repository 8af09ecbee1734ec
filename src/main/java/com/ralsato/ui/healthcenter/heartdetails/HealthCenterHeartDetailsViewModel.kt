/*
 * Loads one device's heart rates for today, plus daily averages from an earlier start date through
 * today, and turns them into chart series for three intervals. getCurrentMonthHeartRates runs two
 * service requests on the io scheduler and zips them. On success it fills private LiveData holders
 * for today, week and month. setSelectedChartInterval then copies one of those holders into
 * selectedHeartRateChartData, so it only shows loaded data once the load has posted its results;
 * before that it posts a default ChartData(). Subscriptions are kept in a composite disposable
 * that onCleared disposes.
 */
package com.ralsato.ui.healthcenter.heartdetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralsato.RalsaToApplication
import com.ralsato.framework.model.DailyHeartRateAverage
import com.ralsato.framework.model.DailyHeartRateResult
import com.ralsato.framework.model.leaderboard.DateRange
import com.ralsato.ui.healthcenter.ChartData
import com.ralsato.ui.healthcenter.ChartInterval
import com.ralsato.ui.healthcenter.weekAndMonthStart
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class HealthCenterHeartDetailsViewModel : ViewModel() {
    private val leaderboardService = RalsaToApplication.getServiceComponent().getLeaderboardService()
    private val compositeDisposable = CompositeDisposable()
    private val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    /**
     * Five pattern letters give the narrow weekday form, a single letter such as "M" for Monday,
     * used as the week chart's x-axis labels.
     */
    private val weekDayFormatter = DateTimeFormatter.ofPattern("EEEEE")
    /**
     * Day of month without padding, for example "7", used as the month chart's x-axis labels.
     */
    private val monthDayFormatter = DateTimeFormatter.ofPattern("d")
    private val todayHeartRateChartData = MutableLiveData<ChartData<Int>>()
    private val weekHeartRateChartData = MutableLiveData<ChartData<Int>>()
    private val monthHeartRateChartData = MutableLiveData<ChartData<Int>>()

    /**
     * Set to true when a load starts and back to false on error or completion, never on success
     * alone.
     */
    val isLoading = MutableLiveData<Boolean>()
    val selectedHeartRateChartData = MutableLiveData<ChartData<Int>>()


    fun setSelectedChartInterval(
        interval: ChartInterval
    ) {
        when (interval) {
            ChartInterval.TODAY -> {
                // Reads the cached value, which is also written with postValue, so a selection
                // made right after a load can still see the older data or the default.
                selectedHeartRateChartData.postValue(todayHeartRateChartData.value ?: ChartData())
            }
            ChartInterval.WEEK -> {
                selectedHeartRateChartData.postValue(weekHeartRateChartData.value ?: ChartData())
            }
            ChartInterval.MONTH -> {
                selectedHeartRateChartData.postValue(monthHeartRateChartData.value ?: ChartData())
            }
            else -> {
            }
        }
    }

    fun getCurrentMonthHeartRates(selectedDeviceId: Int) {
        val currentDate = LocalDate.now()
        val averagesStart = weekAndMonthStart(currentDate)
        isLoading.postValue(true)
        val todayHeartRateRequest =
            leaderboardService.getDailyHeartRatesByDevice(
                selectedDeviceId, DateRange(
                    currentDate.format(dateFormatter),
                    currentDate.format(dateFormatter),
                )
            ).subscribeOn(Schedulers.io())
        val monthHeartRateRequest =
            leaderboardService.getDailyHeartRatesAverageByDevice(
                selectedDeviceId, DateRange(
                    averagesStart.format(dateFormatter),
                    currentDate.format(dateFormatter),
                )
            ).subscribeOn(Schedulers.io())
        // There is no observeOn, so the zip result and callbacks run on a background thread; this
        // is why every LiveData write in this class uses postValue.
        val disposable = Observable.zip(
            todayHeartRateRequest,
            monthHeartRateRequest
        ) { todayHeartRates, monthHeartRates ->
            Pair(todayHeartRates.data, monthHeartRates.data)
        }.subscribe({
            it.first?.let { todayHeartRates -> setTodayLineChartData(todayHeartRates) }
            // One average list, from the earlier of week start and month start, feeds both the
            // week and the month charts.
            it.second?.let { monthHeartRates ->
                updateWeekLineChartData(monthHeartRates)
                updateMonthLineChartData(monthHeartRates)
            }
        }, {
            // On error the charts keep whatever they held before; only the loading flag is
            // cleared.
            isLoading.postValue(false)
        }, {
            isLoading.postValue(false)
        })
        compositeDisposable.add(disposable)
    }

    private fun setTodayLineChartData(
        todayHeartRates: DailyHeartRateResult
    ) {
        // Only the first result is used, and each point is (hour, value). If the results are
        // empty, both the visible and the empty series are an empty list.
        val todayHeartRateData =
            todayHeartRates.results.firstOrNull()?.heartRates?.map { Pair(it.hour, it.value) }
                ?: listOf()

        todayHeartRateChartData.postValue(
            ChartData(
                visibleData = todayHeartRateData,
                emptyData = todayHeartRateData
            )
        )
    }

    private fun updateWeekLineChartData(monthHeartRates: List<DailyHeartRateAverage>) {
        val firstDateOfWeek = LocalDate.now()
            .minusDays((LocalDate.now().dayOfWeek.value - 1).toLong())
        val currentDate = LocalDate.now()
        val lastDateOfWeek =
            LocalDate.now().plusDays((7 - LocalDate.now().dayOfWeek.value).toLong())
        // The visible series stops at today, while the axis series covers all seven days so the
        // chart keeps its full width.
        val dates = generateEveryDates(firstDateOfWeek, currentDate)
        val currentWeekDates = generateEveryDates(firstDateOfWeek, lastDateOfWeek)
        val currentWeekAxisValues = currentWeekDates.map {
            Pair(
                LocalDate.parse(it, dateFormatter).format(weekDayFormatter),
                0
            )
        }
        // Averages are matched by comparing `day` to the yyyy-MM-dd string. Days with no matching
        // average plot as 0.
        val lineChart = dates.map {
            // If several averages share the same day, the first one wins.
            val currentDateHeartRate =
                monthHeartRates.firstOrNull { heartRate -> heartRate.day == it }
            Pair(
                LocalDate.parse(it, dateFormatter).format(weekDayFormatter),
                currentDateHeartRate?.average ?: 0
            )
        }
        weekHeartRateChartData.postValue(
            ChartData(
                visibleData = lineChart,
                emptyData = currentWeekAxisValues
            )
        )
    }

    private fun updateMonthLineChartData(monthHeartRates: List<DailyHeartRateAverage>) {
        val firstDateOfMonth = LocalDate.now().withDayOfMonth(1)
        val currentDate = LocalDate.now()
        // In a 30-day month the axis gets labels "1" to "30", while the visible series has as many
        // points as today's day of the month.
        val lastDateOfMonth = LocalDate.now().withDayOfMonth(currentDate.lengthOfMonth())
        val dates = generateEveryDates(firstDateOfMonth, currentDate)
        val currentMonthDates = generateEveryDates(firstDateOfMonth, lastDateOfMonth)
        val currentMonthAxisValues = currentMonthDates.map {
            Pair(
                LocalDate.parse(it, dateFormatter).format(monthDayFormatter),
                0
            )
        }
        val lineChart = dates.map {
            val currentDateHeartRate =
                monthHeartRates.firstOrNull { heartRate -> heartRate.day == it }
            Pair(
                LocalDate.parse(it, dateFormatter).format(monthDayFormatter),
                currentDateHeartRate?.average ?: 0
            )
        }
        monthHeartRateChartData.postValue(
            ChartData(
                visibleData = lineChart,
                emptyData = currentMonthAxisValues
            )
        )
    }

    /**
     * Both ends are included, so start equal to end gives one date, and a start after the end
     * gives an empty list.
     */
    private fun generateEveryDates(start: LocalDate, end: LocalDate): List<String> {
        val dates = mutableListOf<String>()
        var current = start
        while (current <= end) {
            dates.add(current.format(dateFormatter))
            current = current.plusDays(1)
        }
        return dates
    }

    override fun onCleared() {
        // Disposing cancels any request still in flight, so no callback can post to LiveData after
        // the ViewModel is cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
