package com.ralsato.ui.healthcenter.spo2details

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
import com.ralsato.R
import com.ralsato.ui.healthcenter.ChartData
import com.ralsato.ui.healthcenter.ChartInterval
import com.ralsato.ui.util.DisplayUtil

class HealthCenterSpo2DetailsFragment : Fragment() {

	private val viewModel: HealthCenterSpo2DetailsViewModel by lazy {
		ViewModelProviders.of(this).get(HealthCenterSpo2DetailsViewModel::class.java)
	}

	companion object {
		fun newInstance(deviceId: Int): HealthCenterSpo2DetailsFragment {
			return HealthCenterSpo2DetailsFragment().apply {
				arguments = Bundle().apply {
					putInt("deviceId", deviceId)
				}
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_health_center_spo2_details, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Hide action bar
		(activity as AppCompatActivity).supportActionBar?.hide()

		// Set up the go back button
		view.findViewById<ImageView>(R.id.backButton).setOnClickListener {
			activity?.onBackPressed()
		}

		// A missing argument falls back to device 0 rather than failing; newInstance always sets
		// this key.
		val deviceId = arguments?.getInt("deviceId") ?: 0

		// Set up loading state
		viewModel.isLoading.observe(viewLifecycleOwner) {
			view.findViewById<View>(R.id.loadingView).visibility = if (it) View.VISIBLE else View.GONE

			// When loading is complete, set up range button listeners
			if (it.not()) {
				// Set up range select button listeners
				setupRangeSelectButton(view)
			}
		}

		// Redraw the chart whenever the selected data changes
		viewModel.selectedSpo2ChartData.observe(viewLifecycleOwner) {
			view.findViewById<LineChart>(R.id.spo2Chart).updateChart(it, R.color.att_mint)
		}

		// Start loading data
		viewModel.getCurrentMonthSpo2(deviceId)
	}

	private fun setupRangeSelectButton(view: View) {
		// Fetch button references by ID
		val dayButton = view.findViewById<Button>(R.id.dayButton)
		val weekButton = view.findViewById<Button>(R.id.weekButton)
		val monthButton = view.findViewById<Button>(R.id.monthButton)

		// Register click listeners
		arrayOf(dayButton, weekButton, monthButton).forEach {
			it.setOnClickListener { button ->
				val interval = ChartInterval.fromString(string = button.tag as String)
				// Exactly one button is styled as selected, matching the interval sent to the view
				// model below.
				dayButton.setButtonStyle(interval == ChartInterval.TODAY)
				weekButton.setButtonStyle(interval == ChartInterval.WEEK)
				monthButton.setButtonStyle(interval == ChartInterval.MONTH)

				viewModel.setSelectedChartInterval(interval)
			}
		}

		// Select the 1-day button by default
		dayButton.performClick()
	}

	/**
	 * @param chartColorResId Resource ID for a color
	 */
	private fun LineChart.updateChart(chartData: ChartData<Int>, chartColorResId: Int) {
		// Styling runs before the empty check so the no-data text and its paint size apply when
		// data is cleared.
		styleChart()

		// If no data available, exit after view has updated
		if (chartData.visibleData.isEmpty()) {
			// Clearing data makes the chart draw its no-data text instead of the previous range's
			// lines.
			this.data = null

			this.invalidate()
			return
		}

		// Create axis labels from timestamps
		val dataLabels = chartData.emptyData.map { (timestamp, _) -> timestamp }

		// Update and style data set
		val mainLineDataSet = LineDataSet(
			chartData.visibleData.mapIndexed { index, (_, value) -> Entry(index.toFloat(), value.toFloat()) }, "Blood Oxygen"
		).apply {
			styleDataSet(chartColorResId)
		}

		// Add an empty dataset to fill the empty spaces
		val emptyDataSet = LineDataSet(
			chartData.emptyData.mapIndexed { index, (_, empty) ->
				Entry(index.toFloat(), empty.toFloat())
			}, "Empty"
		).apply {
			styleEmptyDataSet()
		}

		// Draw data lines
		val dataSets = listOf(mainLineDataSet, emptyDataSet)

		// X values are list indices, so the formatter maps index i to the timestamp at position i
		// of dataLabels.
		this.xAxis.valueFormatter = IndexAxisValueFormatter(dataLabels)
		this.xAxis.setCenterAxisLabels(false)
		// Granularity of 1 keeps labels on whole indices, avoiding repeated or fractional
		// timestamps when zoom levels would allow them.
		this.xAxis.granularity = 1f

		this.data = LineData(dataSets)

		this.invalidate()
	}

	private fun Button.setButtonStyle(isSelected: Boolean) {
		if (isSelected) {
			this.background = ResourcesCompat.getDrawable(
				this@HealthCenterSpo2DetailsFragment.resources,
				R.drawable.background_button_rect_full,
				null
			)

			this.setTextColor(
				ResourcesCompat.getColor(
					this@HealthCenterSpo2DetailsFragment.resources,
					R.color.att_font_primary_white,
					null
				)
			)
		} else {
			this.background = null

			this.setTextColor(
				ResourcesCompat.getColor(
					this@HealthCenterSpo2DetailsFragment.resources,
					R.color.att_font_primary_black,
					null
				)
			)
		}
	}

	private fun LineDataSet.styleDataSet(@ColorRes chartColorResId: Int) {
		this.setDrawCircleHole(true)
		// context!! throws if called after the fragment detaches; this runs only from a
		// view-lifecycle observer.
		this.setCircleColor(ContextCompat.getColor(context!!, R.color.att_font_primary_white))
		this.setCircleHoleColor(ContextCompat.getColor(context!!, R.color.att_font_secondary))
		this.setCircleHoleRadius(3f)
		this.setDrawValues(false)
		this.lineWidth = 3f
		this.circleRadius = 4.5f
		this.fillAlpha = 255

		this.color = ContextCompat.getColor(context!!, chartColorResId)
		this.setHighlightEnabled(false)
	}

	private fun LineDataSet.styleEmptyDataSet() {
		this.setDrawCircleHole(false)
		this.setDrawCircles(false)
		this.setDrawValues(false)
		this.lineWidth = 0f
		// Zero width and a transparent color keep the filler set invisible while it still sets the
		// axis extent.
		this.color = ContextCompat.getColor(context!!, R.color.transparent)
		this.setHighlightEnabled(false)
	}

	private fun LineChart.styleChart() {
		// White background, no grid background or borders
		this.setBackgroundColor(Color.WHITE)
		this.setDrawGridBackground(false)
		this.description.isEnabled = false
		this.setDrawBorders(false)
		this.setDrawMarkers(false)

		// Disable some interactions
		this.isDragEnabled = false
		this.setScaleEnabled(false)
		this.setPinchZoom(false)

		// Styling: Disable right Y Axis and all gridlines
		this.axisRight.isEnabled = false
		this.axisLeft.setDrawGridLines(false)
		this.xAxis.setDrawGridLines(false)

		// Styling: Position the main X Axis at the bottom, with a thin line
		this.xAxis.position = XAxis.XAxisPosition.BOTTOM
		this.xAxis.axisLineWidth = 1.5f
		this.axisLeft.axisLineWidth = 1.5f
		this.xAxis.axisLineColor = ContextCompat.getColor(context, R.color.att_font_secondary)
		this.xAxis.setDrawLabels(true)

		// Left Y axis starts at zero
		this.axisLeft.axisMinimum = 0f

		// Styling: Give the left Y axis a colored line
		this.axisLeft.axisLineColor = ContextCompat.getColor(context, R.color.att_font_secondary)

		// Remove legend
		this.legend.isEnabled = false

		this.axisLeft.xOffset = 12f
		this.xAxis.yOffset = 12f
		this.xAxis.textSize = 11f
		this.axisLeft.textSize = 11f

		// Add a bit of padding to the bottom for X axis breathing room
		this.extraBottomOffset = 8f

		// Styling: Text shown when there is no data
		this.setNoDataText("No data available yet.")
		this.setNoDataTextColor(ContextCompat.getColor(context, R.color.att_font_secondary))
		// The no-data text size is converted from 17dp so it scales with screen density.
		this.getPaint(Chart.PAINT_INFO).textSize = DisplayUtil.dpToPixels(context, 17)
	}
}
