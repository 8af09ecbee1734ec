/*
 * Retrofit endpoints that list, add, update and delete tasks, each as an RxJava Observable.
 */
package com.ralsato.framework.api;

import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.model.todo.Todo;
import com.ralsato.framework.model.todo.TodoDelete;
import com.ralsato.framework.model.todo.TodoReply;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Tasks of the user's watches.
 */
public interface TodoApi {
    @GET("v2/todo")
    Observable<TodoReply> get();

    @POST("v2/todo")
    Observable<BaseResponse<Todo>> add(@Body Todo todo);

    /**
     * The path id names the task; the body carries its new contents.
     */
    @PUT("v2/todo/{id}")
    Observable<BaseResponse<Todo>> update(@Path("id") int id, @Body Todo todo);

    /** A DELETE with a body, which plain @DELETE does not allow. */
    @HTTP(method = "DELETE", path = "v2/todo", hasBody = true)
    Observable<BaseResponse<Void>> delete(@Body TodoDelete todoDelete);
}
