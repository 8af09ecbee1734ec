/*
 * Shows a heart-rate line chart for one device, with day, week and month range buttons. The device
 * id is read from the arguments and passed to the view model to load the current month's heart
 * rates, while the fragment observes the view model's loading flag and selected chart data. When
 * loading ends, the range buttons are wired up and the day button is clicked in code, which sets
 * the view model's interval; the resulting chart data then arrives through the observer, which
 * redraws the chart. Each redraw restyles the chart, then plots the visible values alongside an
 * invisible series that spans every label slot.
 */
package com.ralsato.ui.healthcenter.heartdetails

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.ralsato.R
import com.ralsato.ui.healthcenter.ChartData
import com.ralsato.ui.healthcenter.ChartInterval
import com.ralsato.ui.util.DisplayUtil

class HealthCenterHeartDetailsFragment : Fragment() {

    companion object {
        /**
         * Stores the id under the "deviceId" key, which onViewCreated reads back.
         */
        fun newInstance(deviceId: Int): HealthCenterHeartDetailsFragment {
            val args = Bundle()
            args.putInt("deviceId", deviceId)
            val fragment = HealthCenterHeartDetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created on first access and scoped to this fragment, so the same instance is reused across
     * view recreation while the fragment lives.
     */
    private val viewModel: HealthCenterHeartDetailsViewModel by lazy {
        ViewModelProviders.of(this).get(HealthCenterHeartDetailsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_health_center_heart_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.hide()

        view.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            activity?.onBackPressed()
        }

        // Falls back to 0 when the fragment was created without an arguments bundle.
        val deviceId = arguments?.getInt("deviceId") ?: 0

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            view.findViewById<View>(R.id.loadingView).visibility = if (isLoading) View.VISIBLE else View.GONE

            // Runs on every transition to not-loading, so listeners are reattached and the range
            // resets to day after each load.
            if (!isLoading) {
                setupRangeSelectButton(view)
            }
        }

        viewModel.selectedHeartRateChartData.observe(viewLifecycleOwner) { chartData ->
            val chart = view.findViewById<LineChart>(R.id.heartChart)
            updateChart(chart, chartData, R.color.att_berry)
        }

        // Called after both observers are registered, so the loading flag and chart data reach the
        // listeners above.
        viewModel.getCurrentMonthHeartRates(deviceId)
    }

    private fun setupRangeSelectButton(view: View) {
        val dayButton = view.findViewById<Button>(R.id.dayButton)
        val weekButton = view.findViewById<Button>(R.id.weekButton)
        val monthButton = view.findViewById<Button>(R.id.monthButton)

        listOf(dayButton, weekButton, monthButton).forEach {
            it.setOnClickListener { toggledButton ->
                val newInterval = ChartInterval.fromString(toggledButton.tag as String)
                // Exactly the button matching the new interval gets the selected style; the other
                // two are reset.
                setButtonStyle(dayButton, newInterval == ChartInterval.TODAY)
                setButtonStyle(weekButton, newInterval == ChartInterval.WEEK)
                setButtonStyle(monthButton, newInterval == ChartInterval.MONTH)
                viewModel.setSelectedChartInterval(newInterval)
            }
        }

        // Runs the listener above, so the day button is styled as selected and the view model
        // receives the TODAY interval before any user input.
        dayButton.performClick()
    }

    private fun updateChart(
        chart: LineChart,
        chartData: ChartData<Int>,
        @ColorRes colorRes: Int
    ) {
        styleChart(chart)
        // Clearing the data makes the chart show the no-data text configured in styleChart instead
        // of a stale line.
        if (chartData.visibleData.isEmpty()) {
            chart.data = null
            chart.invalidate()
            return
        }
        // Labels come from emptyData rather than visibleData, so the x axis has a slot for every
        // period even where no value exists; both series use list position as x, so visibleData
        // must line up with the start of emptyData. For example, 7 empty slots and 3 values give
        // labels at x 0 to 6 and a line over x 0 to 2.
        val xLabels = chartData.emptyData.map { it.first }
        val yEntries = chartData.visibleData.mapIndexed { index, pair -> Entry(index.toFloat(), pair.second.toFloat()) }
        val set1 = LineDataSet(yEntries, "Blood Oxygen")
        styleDataSet(set1, colorRes)

        // This transparent series stretches the chart's x range across all label slots, so the
        // axis does not shrink to fit only the visible points.
        val yEntries2 = chartData.emptyData.mapIndexed { index, pair -> Entry(index.toFloat(), pair.second.toFloat()) }
        val set2 = LineDataSet(yEntries2, "Empty")
        styleEmptyDataSet(set2)

        val dataSets: MutableList<ILineDataSet> = mutableListOf()
        dataSets.add(set1)
        dataSets.add(set2)

        val lineData = LineData(dataSets)

        // IndexAxisValueFormatter turns each x value into the label at that index; granularity 1
        // keeps labels on whole indices so none are repeated between points.
        chart.xAxis.valueFormatter = IndexAxisValueFormatter(xLabels)
        chart.xAxis.setCenterAxisLabels(false)
        chart.xAxis.granularity = 1f
        chart.data = lineData
        chart.invalidate()
    }

    /**
     * Selected buttons get the filled background with white text; unselected ones lose their
     * background and use black text.
     */
    private fun setButtonStyle(button: Button, selected: Boolean) {
        if (selected) {
            button.background =
                ResourcesCompat.getDrawable(resources, R.drawable.background_button_rect_full, null)
            button.setTextColor(ResourcesCompat.getColor(resources, R.color.att_font_primary_white, null))
        } else {
            button.background = null
            button.setTextColor(ResourcesCompat.getColor(resources, R.color.att_font_primary_black, null))
        }
    }

    private fun styleDataSet(dataSet: LineDataSet, @ColorRes colorRes: Int) {
        // Draws each point as a white circle with a hole in the secondary font colour; the line
        // itself takes the colour passed in.
        dataSet.setDrawCircleHole(true)
        dataSet.setCircleColor(ContextCompat.getColor(requireContext(), R.color.att_font_primary_white))
        dataSet.setCircleHoleColor(ContextCompat.getColor(requireContext(), R.color.att_font_secondary))
        dataSet.circleHoleRadius = 3f
        dataSet.setDrawValues(false)
        dataSet.lineWidth = 3f
        dataSet.circleRadius = 4.5f
        dataSet.fillAlpha = 255
        dataSet.color = ContextCompat.getColor(requireContext(), colorRes)

        dataSet.isHighlightEnabled = false
    }

    private fun styleEmptyDataSet(dataSet: LineDataSet) {
        dataSet.setDrawCircleHole(false)
        dataSet.setDrawCircles(false)
        dataSet.setDrawValues(false)
        // Zero width and a transparent colour keep this series invisible while it still counts
        // toward the axis range.
        dataSet.lineWidth = 0f
        dataSet.color = ContextCompat.getColor(context!!, R.color.transparent)

        dataSet.isHighlightEnabled = false
    }

    /**
     * Invoked on every chart update, so each setting here is reapplied each time the data changes.
     */
    private fun styleChart(chart: LineChart) {
        chart.setBackgroundColor(Color.WHITE)
        chart.setDrawGridBackground(false)
        chart.description.isEnabled = false
        chart.setDrawBorders(false)

        // zoom
        chart.setDrawMarkers(false)
        chart.isDragEnabled = false
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)

        // Y axis
        chart.axisRight.isEnabled = false
        chart.axisLeft.setDrawGridLines(false)

        // X axis
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.axisLineWidth = 1.5f
        chart.axisLeft.axisLineWidth = 1.5f
        chart.xAxis.axisLineColor = ContextCompat.getColor(chart.context, R.color.att_font_secondary)
        chart.xAxis.setDrawLabels(true)

        // Pins the y axis to start at zero instead of at the lowest value.
        chart.axisLeft.axisMinimum = 0f

        chart.axisLeft.axisLineColor = ContextCompat.getColor(chart.context, R.color.att_font_secondary)

        chart.legend.isEnabled = false

        // Pushes axis labels away from the axis lines; the extra bottom offset below keeps the x
        // labels from being clipped.
        chart.axisLeft.xOffset = 12f
        chart.xAxis.yOffset = 12f

        chart.xAxis.textSize = 11f
        chart.axisLeft.textSize = 11f

        chart.setExtraBottomOffset(8f)

        chart.setNoDataText("No data available yet.")
        chart.setNoDataTextColor(ContextCompat.getColor(chart.context, R.color.att_font_secondary))
        // paint used for the "no data" text
        chart.getPaint(Chart.PAINT_INFO).textSize = DisplayUtil.dpToPixels(chart.context, 17)
    }
}
