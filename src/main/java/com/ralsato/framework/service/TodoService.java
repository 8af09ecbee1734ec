package com.ralsato.framework.service;

import com.ralsato.framework.api.TodoApi;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.model.todo.Todo;
import com.ralsato.framework.model.todo.TodoDelete;
import com.ralsato.framework.service.event.TodoEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Tasks of the user's watches. A refused change ends in onError.
 */
@Singleton
public class TodoService {

    private final TodoApi mTodoApi;

    @Inject
    public TodoService(TodoApi todoApi) {
        mTodoApi = todoApi;
    }

    /**
     * Every task of the user, grouped by watch.
     */
    public Observable<TodoEvent.Get> get() {
        return mTodoApi.get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(TodoEvent.Get::new);
    }

    public Observable<BaseResponse<Todo>> addTodo(Todo todo) {
        return mTodoApi.add(todo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<Todo>> updateTodo(Todo todo) {
        // The task's own id names it in the request and the whole task is sent as the body, so the
        // id must be set before updating.
        return mTodoApi.update(todo.getId(), todo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<Void>> deleteTodo(TodoDelete todoDelete) {
        return mTodoApi.delete(todoDelete)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
