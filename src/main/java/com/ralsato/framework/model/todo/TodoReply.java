package com.ralsato.framework.model.todo;

import java.util.List;

/**
 * The reply to the task list: the user's tasks, grouped by watch.
 */
public class TodoReply {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<DeviceTodos> devices;

        public List<DeviceTodos> getDevices() {
            return devices;
        }
    }

    public static class DeviceTodos {
        private long id;
        private List<Todo> todos;

        public long getId() {
            return id;
        }

        public List<Todo> getTodos() {
            return todos;
        }
    }
}
