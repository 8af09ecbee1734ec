/*
 * Wraps each LeaderboardApi call, and one QALeaderboardApi call, so that the request runs on the
 * io scheduler and results arrive on the main thread. Date-range calls pass the range's startDate
 * and stopDate unchanged as the two bounds. Except for getGoals, the server's BaseResponse reaches
 * the caller whole.
 */
package com.ralsato.framework.service

import com.ralsato.framework.api.LeaderboardApi
import com.ralsato.framework.api.QALeaderboardApi
import com.ralsato.framework.api.model.BaseResponse
import com.ralsato.framework.model.DailyHeartRateAverage
import com.ralsato.framework.model.DailyHeartRateResult
import com.ralsato.framework.model.DailySleepMonitor
import com.ralsato.framework.model.DailySpo2Result
import com.ralsato.framework.model.leaderboard.DateRange
import com.ralsato.framework.model.leaderboard.FullStepCounterDailyResponse
import com.ralsato.framework.model.leaderboard.Goals
import com.ralsato.framework.model.leaderboard.StepsCounterDaily
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A watch's goals and health readings, each reading call for the days of a DateRange. A refused
 * call ends in onError.
 */
@Singleton
class LeaderboardService @Inject constructor(
    private val leaderboardApi: LeaderboardApi,
    private val qaLeaderboardApi: QALeaderboardApi
) {

    /**
     * map comes after onMain, so it runs on the main thread; a null data field becomes an empty
     * list.
     */
    fun getGoals(deviceId: Int): Observable<List<Goals>> =
        leaderboardApi.getGoals(deviceId).onMain().map { it.data.orEmpty() }

    fun updateGoals(deviceId: Int, goals: Goals): Observable<BaseResponse<Goals>> =
        leaderboardApi.updateGoals(deviceId, goals).onMain()

    fun getStepsCounterDaily(deviceId: Int, dateRange: DateRange): Observable<BaseResponse<StepsCounterDaily>> =
        leaderboardApi.getStepsCounterDaily(deviceId, dateRange.startDate, dateRange.stopDate).onMain()

    /**
     * This is the only call that uses the second API and the only one that takes an authorization
     * string, which is passed through unchanged.
     */
    fun getFullStepsCounterDaily(authorization: String, deviceId: Int, dateRange: DateRange): Observable<BaseResponse<FullStepCounterDailyResponse>> =
        qaLeaderboardApi.getFullStepsCounterDaily(authorization, deviceId, dateRange.startDate, dateRange.stopDate).onMain()

    fun getDailyHeartRatesByDevice(deviceId: Int, dateRange: DateRange): Observable<BaseResponse<DailyHeartRateResult>> =
        leaderboardApi.getDailyHeartRates(deviceId, dateRange.startDate, dateRange.stopDate).onMain()

    fun getDailyHeartRatesAverageByDevice(deviceId: Int, dateRange: DateRange): Observable<BaseResponse<List<DailyHeartRateAverage>>> =
        leaderboardApi.getDailyHeartRatesAverage(deviceId, dateRange.startDate, dateRange.stopDate).onMain()

    fun getDailySpo2ByDevice(deviceId: Int, dateRange: DateRange): Observable<BaseResponse<DailySpo2Result>> =
        leaderboardApi.getDailySpo2(deviceId, dateRange.startDate, dateRange.stopDate).onMain()

    fun getDailySleepMonitorByDevice(deviceId: Int, dateRange: DateRange): Observable<BaseResponse<DailySleepMonitor.Result>> =
        leaderboardApi.getDailySleepMonitor(deviceId, dateRange.startDate, dateRange.stopDate).onMain()

    /**
     * The response type carries no data, so only the BaseResponse itself tells the outcome.
     */
    fun initiateDataSync(deviceId: Int): Observable<BaseResponse<Void>> =
        leaderboardApi.initiateDataSync(deviceId).onMain()

    /**
     * subscribeOn decides where the upstream call runs, wherever it sits in the chain; observeOn
     * moves every later step, and the subscriber, to the main thread.
     */
    private fun <T> Observable<T>.onMain(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
