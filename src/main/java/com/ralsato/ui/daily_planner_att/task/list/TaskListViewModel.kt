package com.ralsato.ui.daily_planner_att.task.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ralsato.RalsaToApplication
import com.ralsato.framework.model.todo.Todo
import com.ralsato.framework.service.TodoService

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class TaskListViewModel : ViewModel() {
    private val compositeDisposable = CompositeDisposable()
    private val todoService: TodoService = RalsaToApplication.getServiceComponent().getTodoService()
    /**
     * The UI observes this. It is written only with postValue because the writes come from
     * background subscriptions.
     */
    val tasks: MutableLiveData<List<Todo>> = MutableLiveData()

    fun getTasks(deviceId: Int) {
        // Runs on the io scheduler, so postValue hands the result to the main thread. A device with
        // no tasks gets an empty list; the list is sorted oldest created first.
        compositeDisposable.add(todoService.get().subscribeOn(Schedulers.io())
                .subscribe { todoEvent ->
                    tasks.postValue(todoEvent.todoReply.data.devices.find { it.id == deviceId.toLong() }?.todos?.sortedBy { it.created } ?: emptyList())
                })
    }

    fun updateTaskState(todo: Todo, isEnabled: Boolean, onError: () -> Unit) {
        // The service gets a copy with the new reminder flag, and the held list changes only on
        // success. No observeOn is applied, so the error callback is not moved to the main thread.
        compositeDisposable.add(todoService.updateTodo(todo.copy(reminder = isEnabled))
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // If nothing has been loaded yet, tasks.value is null and null is posted.
                    tasks.postValue(tasks.value?.map {
                        if (it.id == todo.id) it.reminder = isEnabled
                        it
                    })
                }, { onError.invoke() }))
    }

    /**
     * Disposing stops pending requests from posting after the ViewModel is gone.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
