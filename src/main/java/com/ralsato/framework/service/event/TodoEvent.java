/*
 * Wraps the server's task-list reply in a Get event for whoever receives it.
 */
package com.ralsato.framework.service.event;

import com.ralsato.framework.model.todo.TodoReply;

/**
 * What the server answered about tasks.
 */
public class TodoEvent {

    public static class Get {
        /**
         * Held as given, not copied, and may be null.
         */
        public final TodoReply todoReply;

        public Get(TodoReply todoReply) {
            this.todoReply = todoReply;
        }
    }
}
