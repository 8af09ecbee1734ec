/*
 * Carries the two ids, a task and a watch, that name one removal; both are plain ints set before
 * use and read 0 until set.
 */
package com.ralsato.framework.model.todo;

/**
 * Takes a task off one watch.
 */
public class TodoDelete {

    private int todoId;
    private int deviceId;

    public int getTodoId() {
        return todoId;
    }

    public void setTodoId(int todoId) {
        this.todoId = todoId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
