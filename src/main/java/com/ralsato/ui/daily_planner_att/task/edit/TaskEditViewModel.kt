package com.ralsato.ui.daily_planner_att.task.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralsato.RalsaToApplication
import com.ralsato.framework.model.todo.Todo
import com.ralsato.framework.model.todo.TodoDelete
import com.ralsato.framework.service.TodoService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class TaskEditViewModel : ViewModel() {
    private val compositeDisposable = CompositeDisposable()
    private val todoService: TodoService = RalsaToApplication.getServiceComponent().todoService
    val state = MutableLiveData<TaskEditState>()

    /**
     * Day numbers 1 to 7 map to flag positions 0 to 6, so for days [2, 5] the task counts as
     * repeating and flags 1 and 4 are true.
     */
    fun setupTask(task: Todo?) {
        if (task == null) {
            state.postValue(TaskEditState())
        } else {
            state.postValue(
                TaskEditState(
                    taskName = task.title,
                    startTime = task.startTime ?: "",
                    isRepeatTask = task.daysOfWeekAsArray.isNotEmpty(),
                    selectedWeekDays = listOf(
                        task.daysOfWeekAsArray.contains(1),
                        task.daysOfWeekAsArray.contains(2),
                        task.daysOfWeekAsArray.contains(3),
                        task.daysOfWeekAsArray.contains(4),
                        task.daysOfWeekAsArray.contains(5),
                        task.daysOfWeekAsArray.contains(6),
                        task.daysOfWeekAsArray.contains(7)
                    ),
                    isSaving = false
                )
            )
        }
    }

    private fun updateIsSaving(isSaving: Boolean) {
        state.postValue(state.value?.copy(isSaving = isSaving))
    }

    fun updateSelectedWeekDays(selectedWeekDays: List<Boolean>) {
        state.postValue(state.value?.copy(selectedWeekDays = selectedWeekDays))
    }

    fun updateTaskName(taskName: String) {
        state.postValue(state.value?.copy(taskName = taskName))
    }

    fun updateStartTime(hourInSeconds: Int) {
        // Kept as 24-hour "HH:mm": 13:30 (48600 s) is "13:30".
        val hour: Int = hourInSeconds / 3600
        // Leftover seconds are dropped, so 48659 s still gives "13:30".
        val min: Int = (hourInSeconds % 3600) / 60
        val startTime: String = "%02d:%02d".format(hour, min)
        state.postValue(state.value?.copy(startTime = startTime))
    }

    fun updateIsRepeatTask(isRepeatTask: Boolean) {
        state.postValue(state.value?.copy(isRepeatTask = isRepeatTask))
    }

    fun editTask(todo: Todo, onSuccess: () -> Unit, onError: () -> Unit) {
        // When no state has been posted yet, neither callback runs.
        val currentState: TaskEditState = state.value ?: return

        // Selected week days become their 1-based day numbers
        val updatedTodo: Todo = todo.copy(
            title = currentState.taskName,
            startTime = currentState.startTime,
            daysOfWeekAsArray = if (!currentState.isRepeatTask) emptyList() else currentState.selectedWeekDays.mapIndexed { index, selected ->
                if (selected) {
                    index + 1
                } else {
                    // Zero marks an unselected day and is filtered out, which works because real
                    // day numbers start at 1; flags [true, false, true, false, false, false,
                    // false] give [1, 3].
                    0
                }
            }.filter { it != 0 })

        updateIsSaving(true)
        // isSaving is cleared when the call ends or fails.
        val disposable: Disposable = todoService.updateTodo(updatedTodo).subscribeOn(Schedulers.io())
            .subscribe({ onSuccess() }, { updateIsSaving(false); onError() }, { updateIsSaving(false) })
        // The subscription is kept until onCleared, which cancels it if the ViewModel goes away
        // first.
        compositeDisposable.add(disposable)
    }

    fun saveTask(deviceId: Int, onSuccess: () -> Unit, onError: () -> Unit) {
        val currentState: TaskEditState = state.value ?: return

        val todo = Todo()
        todo.title = currentState.taskName
        todo.startTime = currentState.startTime
        // Selected week days become their 1-based day numbers
        todo.daysOfWeekAsArray =
            if (!currentState.isRepeatTask) listOf() else currentState.selectedWeekDays.mapIndexed { index, selected ->
                if (selected) {
                    index + 1
                } else {
                    0
                }
            }.filter { it != 0 }
        todo.deviceids = listOf(deviceId)
        todo.reminder = true

        // As in editTask, isSaving is cleared only on error or completion, not when the success
        // emission arrives.
        updateIsSaving(true)
        val disposable: Disposable = todoService.addTodo(todo).subscribeOn(Schedulers.io())
            .subscribe({ onSuccess() }, { updateIsSaving(false); onError() }, { updateIsSaving(false) })
        compositeDisposable.add(disposable)
    }

    fun deleteTask(taskId: Int, deviceId: Int, onSuccess: () -> Unit, onError: () -> Unit) {
        val todoDelete = TodoDelete()
        todoDelete.todoId = taskId
        todoDelete.deviceId = deviceId
        // Deleting leaves isSaving unchanged, and its subscribe has no completion handler.
        val disposable: Disposable = todoService.deleteTodo(todoDelete).subscribeOn(Schedulers.io())
            .subscribe({ onSuccess() }, { onError() })
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        // Disposing cancels every pending request, so no callback runs after the ViewModel is
        // cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
