/*
 * Shows one day of a device's sleep data: a date header with previous, next and calendar
 * navigation, bed and wake-up times, minutes per phase, and a four-row chart. Date changes go to
 * the view model, and the selectedDate observer reformats the header and asks the view model for
 * that day's data. Its dailySleepMonitor and sleepSettings LiveData then drive the text and the
 * chart. The chart reads sleepSettings' current value when dailySleepMonitor arrives, and a later
 * sleepSettings update does not redraw it.
 */
package com.ralsato.ui.healthcenter.sleepdetails

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.ralsato.R
import com.ralsato.framework.model.DailySleepMonitor
import com.ralsato.framework.model.SleepPhase
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar

class HealthCenterSleepDetailsFragment : Fragment(), DatePickerDialog.OnDateSetListener {

    /**
     * Created lazily on first use and scoped to this fragment, so it outlives view re-creation.
     */
    private val viewModel: HealthCenterSleepDetailsViewModel by lazy {
        ViewModelProviders.of(this).get(HealthCenterSleepDetailsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_health_center_sleep_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.hide()

        view.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            activity?.onBackPressed()
        }

        // Falls back to 0 when no arguments were set; newInstance stores the id under this same
        // key.
        val deviceId = arguments?.getInt("deviceId") ?: 0

        val dateView = view.findViewById<TextView>(R.id.date)
        val backDateButton = view.findViewById<ImageButton>(R.id.backDateButton)
        val nextDateButton = view.findViewById<ImageButton>(R.id.nextDateButton)
        val calendarButton = view.findViewById<ImageButton>(R.id.calendarButton)

        // Only day stepping is locked while loading; the calendar button stays usable.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            backDateButton.isEnabled = !isLoading
            nextDateButton.isEnabled = !isLoading
        }

        viewModel.selectedDate.observe(viewLifecycleOwner) { selectedDate ->

            val today = LocalDate.now().format(viewModel.dateFormatter)
            val isToday = today == selectedDate

            val formatter = DateTimeFormatter.ofPattern(DATE_FORMAT)
            dateView.text = if (isToday) {
                getString(R.string.leaderboard_today)
            } else {
                LocalDate.parse(selectedDate, viewModel.dateFormatter)
                    .format(formatter)
            }

            // Hiding the next button on today stops button navigation into the future.
            nextDateButton.visibility = if (isToday) View.GONE else View.VISIBLE
            // Every emitted date starts a fetch for this device, whichever control changed it.
            viewModel.getSleepMonitorData(deviceId, selectedDate)
        }

        viewModel.dailySleepMonitor.observe(viewLifecycleOwner) { dailySleepMonitor ->
            updateSleepTimePerPhases(view, dailySleepMonitor)
            updateSleepChart(view, dailySleepMonitor)
        }

        viewModel.sleepSettings.observe(viewLifecycleOwner) { sleepSettings ->
            updateBedAndWakeUpTime(view, sleepSettings)
        }

        backDateButton.setOnClickListener {
            viewModel.goToPreviousDay()
        }

        nextDateButton.setOnClickListener {
            viewModel.goToNextDay()
        }

        calendarButton.setOnClickListener {
            val calendar = Calendar.getInstance()
            val nowYear = calendar.get(Calendar.YEAR)
            val nowMonth = calendar.get(Calendar.MONTH)
            val nowDay = calendar.get(Calendar.DAY_OF_MONTH)
            val datePickerDialog = DatePickerDialog(view.context, this, nowYear, nowMonth, nowDay)

            // Caps the picker at the current moment, so future days cannot be chosen.
            datePickerDialog.datePicker.maxDate = calendar.timeInMillis

            datePickerDialog.show()
        }

        val today = LocalDate.now()
        // Runs on every view creation, so returning to this screen resets the day to today.
        viewModel.setSelectedDate(today)
    }

    private fun updateBedAndWakeUpTime(view: View, sleepSettings: HealthCenterSleepSettings) {
        val bedTime = sleepSettings.bedTime
        val wakeUpTime = sleepSettings.wakeUpTime

        view.findViewById<TextView>(R.id.bedTime).apply {
            text = convertTo12hFormat(bedTime)
        }

        view.findViewById<TextView>(R.id.wakeUpTime).apply {
            text = convertTo12hFormat(wakeUpTime)
        }
    }

    private fun convertTo12hFormat(time: String): String {
        // Input must be 24-hour "HH:mm", e.g. "22:30" becomes "10:30 PM" with the locale's AM/PM
        // marker; any other form (the "--:--" of unset times) is shown as it is.
        val formatter1 = DateTimeFormatter.ofPattern("HH:mm")
        // Any parse failure returns the input unchanged rather than throwing.
        val lt: LocalTime = runCatching { LocalTime.parse(time, formatter1) }.getOrNull() ?: return time
        // With "hh", hours are zero-padded and midnight maps to 12, so "00:15" becomes "12:15 AM".
        val formatter2 = DateTimeFormatter.ofPattern("hh:mm a")
        return lt.format(formatter2)
    }

    private fun updateSleepTimePerPhases(view: View, dailySleepMonitor: DailySleepMonitor?) {
        // A null monitor or a missing value shows as "0 min".
        val awakeTime = dailySleepMonitor?.awake ?: 0
        val lightSleepTime = dailySleepMonitor?.lightSleep ?: 0
        val deepSleepTime = dailySleepMonitor?.deepSleep ?: 0
        val remSleepTime = dailySleepMonitor?.remSleep ?: 0

        view.findViewById<TextView>(R.id.sleepAwakeTime).apply {
            text = convertMinutesToFormattedString(awakeTime)
        }

        view.findViewById<TextView>(R.id.sleepLightTime).apply {
            text = convertMinutesToFormattedString(lightSleepTime)
        }

        view.findViewById<TextView>(R.id.sleepDeepTime).apply {
            text = convertMinutesToFormattedString(deepSleepTime)
        }

        view.findViewById<TextView>(R.id.sleepRemTime).apply {
            text = convertMinutesToFormattedString(remSleepTime)
        }
    }

    private fun updateSleepChart(view: View, dailySleepMonitor: DailySleepMonitor?) {

        val deepLinearLayout = view.findViewById<LinearLayout>(R.id.deepLinearLayout)
        // Rows are cleared before the early returns below, so an earlier day's segments never
        // remain on screen.
        deepLinearLayout.removeAllViews()

        val lightLinearLayout = view.findViewById<LinearLayout>(R.id.lightLinearLayout)
        lightLinearLayout.removeAllViews()

        val remLinearLayout = view.findViewById<LinearLayout>(R.id.remLinearLayout)
        remLinearLayout.removeAllViews()

        val awakeLinearLayout = view.findViewById<LinearLayout>(R.id.awakeLinearLayout)
        awakeLinearLayout.removeAllViews()

        val sleepPhases = dailySleepMonitor?.sleepDetails ?: return
        val sleepSettings = viewModel.sleepSettings.value ?: return

        // Empty or placeholder times leave the chart blank instead of failing the date-time parse.
        if (listOf(sleepSettings.bedTime, sleepSettings.wakeUpTime).any { it.isEmpty() || it == "--:--" }) {
            return
        }

        // Despite the name, this is the whole bed-to-wake window in epoch seconds.
        val totalLightPhase = convertToTimestamp(getTotalSleepPhase(dailySleepMonitor.date, sleepSettings.bedTime, sleepSettings.wakeUpTime))
        // Only the first entry carrying a deep list is used; deep lists in later entries are
        // ignored. The same holds for the three lines below.
        val deepSleepPhases = sleepPhases.find { sleepPhase -> sleepPhase.deepSleepDetails != null }?.deepSleepDetails ?: listOf()
        val lightSleepPhases = sleepPhases.find { sleepPhase -> sleepPhase.lightSleepDetails != null }?.lightSleepDetails ?: listOf()
        val remSleepPhases = sleepPhases.find { sleepPhase -> sleepPhase.remDetails != null }?.remDetails ?: listOf()
        val awakePhases = sleepPhases.find { sleepPhase -> sleepPhase.awakeDetails != null }?.awakeDetails ?: listOf()

        // A malformed phase time throws from parsing and is shown as a toast; rows drawn before
        // the failure stay visible.
        try {
            drawChartSegments(deepLinearLayout, deepSleepPhases, SleepPhaseType.DEEP, totalLightPhase)
            drawChartSegments(lightLinearLayout, lightSleepPhases, SleepPhaseType.LIGHT, totalLightPhase)
            drawChartSegments(remLinearLayout, remSleepPhases, SleepPhaseType.REM, totalLightPhase)
            drawChartSegments(awakeLinearLayout, awakePhases, SleepPhaseType.AWAKE, totalLightPhase)
        } catch(error: Exception) {
            Toast.makeText(requireContext(), "Error while drawing sleep chart: " + error.message, Toast.LENGTH_LONG).show()
        }
    }

    private fun drawChartSegments(chart: LinearLayout, sleepDetails: List<SleepPhase>, sleepPhaseType: SleepPhaseType, totalSleepPhase: Pair<Long, Long>) {
        val (totalStart, totalEnd) = totalSleepPhase

        // Clip each phase to the total sleep window and express it as fractions of that window
        val chartSegments = sleepDetails
            .map { convertToTimestamp(it) }
            .map { (start, end) -> Pair(start.coerceAtLeast(totalStart), end.coerceAtMost(totalEnd)) }
            .filter { (start, end) -> start < end }
            .map { (start, end) -> Pair((start - totalStart) / (totalEnd - totalStart).toFloat(), (end - totalStart) / (totalEnd - totalStart).toFloat()) }
            .map { (start, end) -> SleepChartSegment(start, end, sleepPhaseType) }

        // Worked example: for a 22:00–06:00 window (28800 s), a 23:00–01:00 phase becomes (0.125,
        // 0.375), and 21:00–22:30 is clipped to (0, 0.0625). If bed and wake times are equal, the
        // window is empty, every phase is filtered out before dividing, and one untyped 0–1
        // segment fills the row.
        for (segment in generateAllSleepChartSegments(chartSegments)) {
            val view = View(context)

            // Gap segments have no type, get no background, and stay transparent.
            if (segment.sleepPhaseType != null) {
                view.background = ContextCompat.getDrawable(requireContext(), segment.sleepPhaseType.backgroundRes)
            }

            // Zero width plus a weight equal to the fraction span makes the layout share the row
            // in proportion to each segment's length.
            view.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, segment.endPercent - segment.startPercent)
            chart.addView(view)
        }
    }

    /**
     * Both times start on the given date, and bed time moves back one day only when it is later
     * than wake-up. For example, bed 23:00 and wake 07:00 become 23:00 of the previous day to
     * 07:00. Bed 01:00 and wake 07:00 stay on the same day.
     */
    fun getTotalSleepPhase(date: String, bedTime: String, wakeUpTime: String): SleepPhase {
        val formatter = DateTimeFormatter.ofPattern(DATE_TIME_FORMAT)

        val wakeUpTime = LocalDateTime.parse("$date $wakeUpTime", formatter)
        var bedTime = LocalDateTime.parse("$date $bedTime", formatter)

        if (bedTime.isAfter(wakeUpTime)) {
            bedTime = bedTime.minusDays(1)
        }

        val bedTimeString = bedTime.format(formatter)
        val wakeUpTimeString = wakeUpTime.format(formatter)

        return SleepPhase(bedTimeString, wakeUpTimeString)
    }

    /**
     * The strings are read as local times in the device's default zone, so a daylight-saving
     * change inside the window alters the second count.
     */
    fun convertToTimestamp(sleepPhase: SleepPhase): Pair<Long, Long> {
        val formatter = DateTimeFormatter.ofPattern(DATE_TIME_FORMAT)
        val startDate = LocalDateTime.parse(sleepPhase.startTime, formatter)
        val endDate = LocalDateTime.parse(sleepPhase.endTime, formatter)

        val timeZone = ZoneId.systemDefault()

        return Pair(startDate.atZone(timeZone).toEpochSecond(), endDate.atZone(timeZone).toEpochSecond())
    }

    // Fills the gaps between the given segments with segments that have no phase type
    fun generateAllSleepChartSegments(segments: List<SleepChartSegment>): List<SleepChartSegment> {

        val allSegments = mutableListOf<SleepChartSegment>()
        // currentTime is the furthest end reached so far, as a fraction from 0 to 1. Gaps are
        // measured from it, so input is expected in start order.
        var currentTime = 0f
        for (segment in segments) {
            // Example: segments (0.125, 0.375) and (0.5, 0.6) produce gap (0, 0.125), the first
            // segment, gap (0.375, 0.5), the second segment, and gap (0.6, 1).
            if (currentTime < segment.startPercent) {
                allSegments.add(SleepChartSegment(currentTime, segment.startPercent))
            }
            allSegments.add(segment)
            // Overlapping segments are kept as they are; currentTime only moves forward.
            if (segment.endPercent > currentTime) {
                currentTime = segment.endPercent
            }
        }
        // Adds a trailing gap up to 1, which also fills the whole row when the list is empty.
        if (currentTime < 1) {
            allSegments.add(SleepChartSegment(currentTime, 1f))
        }
        return allSegments
    }

    /**
     * Examples: 135 gives "2 hr 15 min", 120 gives "2 hr", 45 gives "45 min" and 0 gives "0 min".
     */
    private fun convertMinutesToFormattedString(minutes: Int): String {
        val hours = minutes / 60
        val minutes = minutes % 60
        return when {
            hours > 0 && minutes > 0 -> "$hours hr $minutes min"
            hours > 0 -> "$hours hr"
            else -> "$minutes min"
        }
    }

    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
        // DatePicker months are zero-based, while LocalDate months start at 1.
        val date = LocalDate.of(year, month + 1, day)
        viewModel.setSelectedDate(date)
    }

    companion object {
        const val DATE_FORMAT = "EEE, MMMM d"
        /**
         * Used both to parse phase times and to build the window strings, so all of them must
         * match this pattern.
         */
        const val DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm"

        /**
         * Stores deviceId under the key that onViewCreated reads.
         */
        fun newInstance(deviceId: Int): HealthCenterSleepDetailsFragment {
            return HealthCenterSleepDetailsFragment().apply {
                val args = Bundle()
                args.putInt("deviceId", deviceId)
                arguments = args
            }
        }
    }
}
