/*
 * Loads a device's daily SpO2 readings and turns them into three charts: today's hourly values,
 * and per-day averages for the current week and the current month. getCurrentMonthSpo2 fetches
 * once on an IO thread and fills all three private LiveData from the same result.
 * setSelectedChartInterval copies one of them into selectedSpo2ChartData. Posting is asynchronous
 * and a new response does not re-post the selection, so choosing an interval before data arrives
 * yields an empty ChartData until it is chosen again. isLoading is set true before the request and
 * false when it ends.
 */
package com.ralsato.ui.healthcenter.spo2details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ralsato.RalsaToApplication
import com.ralsato.framework.api.model.BaseResponse
import com.ralsato.framework.model.DailySpo2
import com.ralsato.framework.model.DailySpo2Result
import com.ralsato.framework.model.leaderboard.DateRange
import com.ralsato.framework.service.LeaderboardService
import com.ralsato.ui.healthcenter.ChartData
import com.ralsato.ui.healthcenter.ChartInterval
import com.ralsato.ui.healthcenter.weekAndMonthStart

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.time.LocalDate
import java.time.format.DateTimeFormatter

class HealthCenterSpo2DetailsViewModel() : ViewModel() {

    private val leaderboardService: LeaderboardService = RalsaToApplication.serviceComponent.getLeaderboardService()
    private val compositeDisposable = CompositeDisposable()

    private val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    /**
     * The "EEEEE" pattern gives the narrow day name, so labels of different days can be the same
     * letter in some locales.
     */
    private val weekDayFormatter = DateTimeFormatter.ofPattern("EEEEE")
    private val monthDayFormatter = DateTimeFormatter.ofPattern("d")

    private val todaySpo2ChartData = MutableLiveData<ChartData<Int>>()
    private val weekSpo2ChartData = MutableLiveData<ChartData<Int>>()
    private val monthSpo2ChartData = MutableLiveData<ChartData<Int>>()

    val isLoading = MutableLiveData<Boolean>()
    val selectedSpo2ChartData = MutableLiveData<ChartData<Int>>()

    /**
     * Reads the last value that has been applied, so a value posted but not yet applied is not
     * seen.
     */
    fun setSelectedChartInterval(interval: ChartInterval) {
        when (interval) {
            ChartInterval.TODAY -> selectedSpo2ChartData.postValue(
                todaySpo2ChartData.value ?: ChartData()
            )
            ChartInterval.WEEK -> selectedSpo2ChartData.postValue(
                weekSpo2ChartData.value ?: ChartData()
            )
            ChartInterval.MONTH -> selectedSpo2ChartData.postValue(
                monthSpo2ChartData.value ?: ChartData()
            )
            else -> Unit
        }
    }

    fun getCurrentMonthSpo2(selectedDeviceId: Int) {
        // Both dates come from the device clock, so the request runs from the first of the month,
        // or from the start of the week if that is earlier, through today.
        val startDate = weekAndMonthStart(LocalDate.now())
        val todayDate = LocalDate.now()

        isLoading.postValue(true)

        // There is no observeOn, so the callbacks run on the IO scheduler; that is why every
        // update here uses postValue.
        val disposable = leaderboardService.getDailySpo2ByDevice(
            deviceId = selectedDeviceId,
            dateRange = DateRange(
                startDate = startDate.format(dateFormatter),
                stopDate = todayDate.format(dateFormatter)
            )
        )
            .subscribeOn(Schedulers.io())
            .subscribe({ response: BaseResponse<DailySpo2Result> ->

                response.data?.results?.let {
                    // All three charts come from the same response, which also covers week days
                    // from the previous month.
                    setTodayLineChartData(it)
                    updateWeekLineChartData(it)
                    updateMonthLineChartData(it)
                }
            }, {
                // Errors end loading without data
                isLoading.postValue(false)
            }, {
                // Runs only on success; an error skips onComplete and is handled above.
                isLoading.postValue(false)
            })
        // Kept so onCleared can cancel a request that is still running.
        compositeDisposable.add(disposable)
    }


    private fun setTodayLineChartData(monthSpo2Data: List<DailySpo2>) {
        val todayDate = LocalDate.now()

        // A reading matches only if its day string equals today in yyyy-MM-dd form; if no day
        // matches, the chart gets an empty list.
        val todaySpo2 = monthSpo2Data.find { dailySpo2 -> dailySpo2.day == todayDate.format(dateFormatter) }?.spo2?.map {
            it.hour to it.value
        }.orEmpty()

        todaySpo2ChartData.postValue(ChartData(
            emptyData = todaySpo2,
            visibleData = todaySpo2
        ))
    }


    private fun updateWeekLineChartData(monthSpo2Data: List<DailySpo2>) {
        // dayOfWeek runs from Monday = 1 to Sunday = 7, so on a Wednesday (3) the start is two
        // days back and weekEnd is four days ahead, on Sunday.
        val weekStart = LocalDate.now().minusDays((LocalDate.now().dayOfWeek.value - 1).toLong())
        val todayDate = LocalDate.now()
        val weekEnd = LocalDate.now().plusDays(7 - LocalDate.now().dayOfWeek.value.toLong())
        // The visible points stop at today, while initialWeek keeps all seven days at 0 so the
        // axis still spans the whole week.
        val filledWeek = generateEveryDates(weekStart, todayDate)
        val initialWeek = generateEveryDates(weekStart, weekEnd).map {
            LocalDate.parse(it, dateFormatter).format(weekDayFormatter) to 0
        }

        weekSpo2ChartData.postValue(ChartData(
            emptyData = initialWeek,
            visibleData = filledWeek.map { date ->
                val spo2OfDay = monthSpo2Data.find { dailySpo2 ->
                    dailySpo2.day == date
                }

                // The hourly values are averaged and truncated, so 97 and 98 give 97. A missing
                // day gives 0, and an empty hourly list gives NaN, which toInt turns into 0.
                LocalDate.parse(date, dateFormatter).format(weekDayFormatter) to (spo2OfDay?.spo2?.map { it.value }?.average()?.toInt() ?: 0)
            }
        ))
    }

    private fun updateMonthLineChartData(monthSpo2Data: List<DailySpo2>) {
        val monthStart = LocalDate.now().withDayOfMonth(1)
        val todayDate = LocalDate.now()
        // lengthOfMonth handles short months and leap years, so February 2024 ends on the 29th.
        val monthEnd = LocalDate.now().withDayOfMonth(todayDate.lengthOfMonth())
        val filledMonth = generateEveryDates(monthStart, todayDate)
        val initialMonth = generateEveryDates(monthStart, monthEnd).map {
            LocalDate.parse(it, dateFormatter).format(monthDayFormatter) to 0
        }

        monthSpo2ChartData.postValue(ChartData(
            emptyData = initialMonth,
            visibleData = filledMonth.map { date ->
                val spo2OfDay = monthSpo2Data.find { dailySpo2 ->
                    dailySpo2.day == date
                }
                LocalDate.parse(date, dateFormatter).format(monthDayFormatter) to (spo2OfDay?.spo2?.map { it.value }?.average()?.toInt() ?: 0)
            }
        ))
    }

    private fun generateEveryDates(fromDate: LocalDate, toDate: LocalDate): List<String> {
        val dates = mutableListOf<String>()
        var currentDate = fromDate

        // Both ends are included, so equal dates give one entry and a start after the end gives an
        // empty list.
        while(currentDate.isBefore(toDate) or currentDate.isEqual(toDate)) {
            dates.add(currentDate.format(dateFormatter))
            currentDate = currentDate.plusDays(1)
        }

        return dates
    }

    override fun onCleared() {
        // Disposing stops callbacks from posting to LiveData after the ViewModel is cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
