package com.ralsato.ui.daily_planner_att.task.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import com.ralsato.framework.model.todo.Todo

class TaskListAdapter(
    private val context: Context,
    private val tasks: List<Todo>,
    private val onTaskClicked: (Todo) -> Unit,
    private val onTaskChecked: (Todo, Boolean) -> Unit,
) : RecyclerView.Adapter<TaskListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TaskListViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_task_list, parent, false)
    )

    override fun getItemCount(): Int = tasks.size

    /**
     * The adapter never changes its list, so showing a different list means building a new
     * adapter.
     */
    override fun onBindViewHolder(holder: TaskListViewHolder, position: Int) =
        holder.bind(tasks[position], onTaskClicked, onTaskChecked)
}
