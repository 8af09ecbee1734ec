/*
 * Renders one cell of a weekday selector: bind works out the day from the adapter position, shows
 * its first letter, reports taps by position, and styles the cell from the matching selection
 * flag.
 */
package com.ralsato.ui.daily_planner_att

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

class PlannerWeekDaysSelectorViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val container: View = view.findViewById(R.id.container)
    private val weekday: TextView = view.findViewById(R.id.weekday)

    fun bind(weekDays: List<Boolean>, position: Int, onClicked: (Int) -> Unit) {
        // Positions wrap every seven days starting on Monday: 0 gives 1 (MONDAY), 6 gives 7
        // (SUNDAY), 9 gives 3 (WEDNESDAY).
        val dayOfWeek = DayOfWeek.of(1 + position % 7)
        val dayOfWeekName = dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()).slice(IntRange(0, 0))
        weekday.text = dayOfWeekName

        container.setOnClickListener {
            onClicked(position)
        }

        // weekDays is indexed by the raw position, so it needs an entry for every bound position.
        if (weekDays[position]) {
            weekday.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            container.background = ContextCompat.getDrawable(itemView.context, R.drawable.background_button_rect_full)
        } else {
            weekday.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
            container.background = ContextCompat.getDrawable(itemView.context, R.drawable.background_white_button_round_border_black)
        }
    }
}
