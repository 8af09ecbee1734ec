/*
 * Shows bar charts of steps, distance and calories for one device, with day, week and month
 * buttons to switch the range. newInstance stores the device id and type in the arguments.
 * onViewCreated reads them, connects the view model's LiveData to the loading view and the three
 * charts, then starts the load. When loading ends, the range buttons are wired up and the day
 * button is clicked. That click sends the interval to the view model, whose selected chart data
 * then redraws each chart through updateBarChart.
 */
package com.ralsato.ui.healthcenter.stepdetails

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.ralsato.R
import com.ralsato.ui.healthcenter.ChartData
import com.ralsato.ui.healthcenter.ChartInterval
import com.ralsato.ui.util.DisplayUtil
import com.ralsato.ui.util.setIsVisible

class HealthCenterStepDetailsFragment : Fragment() {

    /**
     * Lazily created and scoped to this fragment, so the first access in onViewCreated creates it
     * and later accesses reuse the same instance.
     */
    private val viewModel: HealthCenterStepDetailsViewModel by lazy {
        ViewModelProviders.of(this).get(HealthCenterStepDetailsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_health_center_step_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hide the action bar.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        // The host must be an AppCompatActivity because the cast is unchecked; the safe call only
        // covers an activity that has no action bar.
        actionBar?.hide()

        val backButton: ImageView = view.findViewById(R.id.backButton)

        backButton.setOnClickListener {
            activity?.onBackPressed()
        }

        // Bundle.getInt already returns 0 for a missing key, so the elvis fallback only applies
        // when no arguments bundle was set.
        val deviceId = arguments?.getInt(KEY_DEVICE_ID) ?: 0
        val deviceType = arguments?.getInt(KEY_DEVICE_TYPE) ?: 0
        val stepsBarChart: BarChart = view.findViewById(R.id.stepsBarChart)
        val distanceBarChart: BarChart = view.findViewById(R.id.distanceBarChart)
        val calorieBarChart: BarChart = view.findViewById(R.id.calorieBarChart)

        // Every emission of false re-runs the button setup, which clicks the day button again, so
        // the range goes back to day after each load.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            with(view.findViewById<View>(R.id.loadingView)) {
                visibility = if (isLoading) View.VISIBLE else View.GONE
            }

            if (!isLoading) {
                setupRangeSelectButton(view)
                setupChartVisibility(view, deviceType)
            }
        }

        // Each observer redraws only its own chart; steps and distance use lime, and calories use
        // berry.
        viewModel.selectedStepsChartData.observe(viewLifecycleOwner) { chartData ->
            updateBarChart(
                stepsBarChart,
                chartData,
                R.color.att_lime
            )
        }

        viewModel.selectedDistanceChartData.observe(viewLifecycleOwner) { chartData ->
            updateBarChart(
                distanceBarChart,
                chartData,
                R.color.att_lime
            )
        }

        viewModel.selectedCalorieChartData.observe(viewLifecycleOwner) { chartData ->
            updateBarChart(
                calorieBarChart,
                chartData,
                R.color.att_berry
            )
        }

        // The load is started last, once all observers are attached to the view lifecycle.
        viewModel.getCurrentMonthStepCounts(deviceId)
    }

    fun setupRangeSelectButton(view: View) {
        val dayButton: Button = view.findViewById(R.id.dayButton)
        val weekButton: Button = view.findViewById(R.id.weekButton)
        val monthButton: Button = view.findViewById(R.id.monthButton)

        // All three buttons share one listener that maps the button's tag string to an interval,
        // styles the matching button as selected and the other two as unselected, then passes the
        // interval to the view model.
        listOf(dayButton, weekButton, monthButton).forEach {
            it.setOnClickListener { button ->
                val buttonTag = button.tag as String
                val selectedInterval = ChartInterval.fromString(buttonTag)
                setButtonStyle(dayButton, selectedInterval == ChartInterval.TODAY)
                setButtonStyle(weekButton, selectedInterval == ChartInterval.WEEK)
                setButtonStyle(monthButton, selectedInterval == ChartInterval.MONTH)
                viewModel.setSelectedChartInterval(selectedInterval)
            }
        }

        // Set the initial button selection
        dayButton.performClick()
    }

    fun setupChartVisibility(view: View, deviceType: Int) {
        val calorieView = view.findViewById<View>(R.id.calorieView)
        val distanceView = view.findViewById<View>(R.id.distanceView)
        // Both the calorie and distance sections are hidden only when the device type equals the
        // kid-watch integer resource; for any other type they are shown.
        val isKidWatch = deviceType == resources.getInteger(R.integer.kid_watch_device_type)

        calorieView.setIsVisible(!isKidWatch)
        distanceView.setIsVisible(!isKidWatch)
    }

    private fun updateBarChart(
        barChart: BarChart,
        data: ChartData<Double>,
        chartColor: Int
    ) {
        styleBarChart(barChart)

        // Clearing the data makes the chart show the no-data text set in styleBarChart instead of
        // stale bars.
        if (data.visibleData.isEmpty()) {
            barChart.data = null
            barChart.invalidate()
            return
        }

        // Entries are placed by list position, so the i-th visible value sits at x = i under the
        // i-th emptyData label. With seven emptyData entries and three visible ones, the axis
        // still shows all seven labels, and bars appear only at 0, 1 and 2.
        val labels = data.emptyData.map { it.first }
        val visibleEntries = data.visibleData.mapIndexed { index, entry ->
            BarEntry(index.toFloat(), entry.second.toFloat())
        }

        // This label is never drawn because styleBarChart disables the legend.
        val visibleDataSet = BarDataSet(visibleEntries, "Distance")
        styleBarDataSet(visibleDataSet, chartColor)

        // These transparent placeholder bars still count toward the axis ranges, so the x axis
        // covers every label even when visible data is shorter.
        val emptyEntries = data.emptyData.mapIndexed { index, entry ->
            BarEntry(index.toFloat(), entry.second.toFloat())
        }

        val emptyDataSet = BarDataSet(emptyEntries, "Empty")
        styleEmptyBarDataSet(emptyDataSet)

        // No grouping is applied, so at each index the visible bar and the transparent bar share
        // the same x position.
        val barData = BarData(visibleDataSet, emptyDataSet)

        // IndexAxisValueFormatter turns x value i into labels[i]. A granularity of 1 stops
        // fractional ticks from repeating a label.
        barChart.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        barChart.xAxis.setCenterAxisLabels(false)
        barChart.xAxis.granularity = 1f

        barChart.data = barData
        barChart.invalidate()
    }

    /**
     * A selected button gets the filled background and white text. An unselected one loses its
     * background and uses black text.
     */
    private fun setButtonStyle(button: Button, isSelected: Boolean) {
        if (isSelected) {
            button.background =
                ResourcesCompat.getDrawable(resources, R.drawable.background_button_rect_full, null)
            button.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.att_font_primary_white,
                    null
                )
            )
        } else {
            button.background = null
            button.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.att_font_primary_black,
                    null
                )
            )
        }
    }

    private fun styleBarDataSet(
        dataSet: BarDataSet,
        colorResId: Int
    ) {
        dataSet.setDrawValues(false)
        dataSet.color = ContextCompat.getColor(requireContext(), colorResId)
        dataSet.isHighlightEnabled = false
    }

    /**
     * A transparent colour, no value text and no highlight make the placeholder bars invisible and
     * unresponsive to taps.
     */
    private fun styleEmptyBarDataSet(dataSet: BarDataSet) {
        dataSet.setDrawValues(false)
        dataSet.color = ContextCompat.getColor(requireContext(), R.color.transparent)
        dataSet.isHighlightEnabled = false
    }

    /**
     * This runs on every update, reapplying the same fixed look. A zero left-axis minimum makes
     * bars start at zero, and a granularity of 1 keeps the left-axis steps whole numbers.
     */
    private fun styleBarChart(barChart: BarChart) {
        barChart.setBackgroundColor(Color.WHITE)
        barChart.setDrawGridBackground(false)
        barChart.description.isEnabled = false
        barChart.setDrawBorders(false)
        barChart.setDrawMarkers(false)
        barChart.setDragEnabled(false)
        barChart.setScaleEnabled(false)
        barChart.setPinchZoom(false)
        barChart.getAxisRight().setEnabled(false)
        barChart.getAxisLeft().setDrawGridLines(false)
        barChart.xAxis.setDrawGridLines(false)
        barChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        barChart.xAxis.axisLineWidth = 1.5f
        barChart.axisLeft.axisLineWidth = 1.5f
        barChart.xAxis.axisLineColor = ContextCompat.getColor(
            barChart.context,
            R.color.att_font_secondary
        )
        barChart.xAxis.setDrawLabels(true)
        barChart.axisLeft.axisMinimum = 0f
        barChart.axisLeft.axisLineColor = ContextCompat.getColor(
            barChart.context,
            R.color.att_font_secondary
        )
        barChart.legend.isEnabled = false
        barChart.axisLeft.xOffset = 12f
        barChart.xAxis.yOffset = 12f
        barChart.xAxis.setTextSize(11f)
        barChart.axisLeft.setTextSize(11f)
        barChart.axisLeft.setGranularity(1f)
        barChart.setExtraBottomOffset(8f)
        barChart.setNoDataText("No data available yet.")
        barChart.setNoDataTextColor(
            ContextCompat.getColor(
                barChart.context,
                R.color.att_font_secondary
            )
        )

        // The info paint draws the no-data text. Its 17dp size is converted to pixels for the
        // chart's density.
        barChart.getPaint(Chart.PAINT_INFO).textSize =
            DisplayUtil.dpToPixels(barChart.context, 17).toFloat()
    }

    companion object {
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_DEVICE_TYPE = "deviceType"

        /**
         * Values stored in the arguments survive fragment recreation, and onViewCreated reads them
         * back under the same keys.
         */
        fun newInstance(deviceId: Int, deviceType: Int): HealthCenterStepDetailsFragment {
            return HealthCenterStepDetailsFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_DEVICE_ID, deviceId)
                    putInt(KEY_DEVICE_TYPE, deviceType)
                }
            }
        }
    }
}
