/*
 * Shows the task list for one device id, read from the fragment arguments, and opens
 * TaskEditFragment in the same container for adding or editing, with a back-stack entry each time.
 * onViewCreated wires the buttons, observes the view model's tasks and then requests a load. Every
 * emitted list replaces the RecyclerView adapter with a fresh one. Switch changes go to the view
 * model, which also receives a toast-showing callback.
 */
package com.ralsato.ui.daily_planner_att.task.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R
import com.ralsato.framework.model.todo.Todo
import com.ralsato.ui.daily_planner_att.task.edit.TaskEditFragment
import com.ralsato.ui.util.setIsVisible

class TaskListFragment : Fragment() {

    /**
     * Created on first access and scoped to this fragment through ViewModelProviders, so the
     * instance outlives configuration changes.
     */
    private val viewModel: TaskListViewModel by lazy {
        ViewModelProviders.of(this).get(TaskListViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_planner_task_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.hide()

        // Missing arguments or key fall back to device id 0, which is then used for loading and
        // for both edit screens.
        val deviceId = arguments?.getInt(KEY_DEVICE_ID) ?: 0
        setupAddButton(view, deviceId)
        view.findViewById<ImageView>(R.id.backButton)
            .setOnClickListener { activity?.onBackPressed() }

        viewModel.tasks.observe(viewLifecycleOwner) {
            view.findViewById<View>(R.id.emptyTaskView).setIsVisible(it.isEmpty())

            view.findViewById<RecyclerView>(R.id.taskList).adapter =
                TaskListAdapter(
                    context = view.context,
                    tasks = it,
                    onTaskClicked = { todo -> openEditTaskScreen(deviceId, todo) },
                    onTaskChecked = { todo, checked ->
                        if (todo.reminder != checked) {
                            // Skips calls where the switch already equals the stored reminder,
                            // such as the call fired when bind assigns isChecked on a recycled row
                            // after attaching the listener. Only real toggles reach
                            // updateTaskState, whose trailing callback shows the error toast.
                            viewModel.updateTaskState(todo, checked) {
                                Toast.makeText(
                                    view.context,
                                    R.string.daily_planner_error_task_update,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                )
        }
        // Runs on every view creation, after the observer is attached, so returning from the edit
        // screen reloads the list.
        viewModel.getTasks(deviceId)
    }

    private fun setupAddButton(view: View, deviceId: Int) {
        view.findViewById<TextView>(R.id.addButton).setOnClickListener {
            openAddTaskScreen(deviceId)
        }
    }

    /**
     * Both screens replace this fragment in fragment_container and add a back-stack entry, so back
     * returns to this list.
     */
    private fun openAddTaskScreen(deviceId: Int) =
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, TaskEditFragment.newInstance(deviceId))
            .addToBackStack(null)
            .commit()

    private fun openEditTaskScreen(deviceId: Int, todo: Todo) =
        parentFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            TaskEditFragment.newInstance(deviceId, todo)
        ).addToBackStack(null).commit()

    companion object {
        private const val KEY_DEVICE_ID = "deviceId"

        fun newInstance(deviceId: Int) = TaskListFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_DEVICE_ID, deviceId)
            }
        }
    }
}
