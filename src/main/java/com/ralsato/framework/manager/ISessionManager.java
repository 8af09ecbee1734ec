/*
 * Contract for holding the current session: start it, read it and end it.
 */
package com.ralsato.framework.manager;

import com.ralsato.framework.model.Session;

public interface ISessionManager {

    /**
     * The current session; never null: an empty session when signed out.
     */
    Session current();

    /**
     * Replaces the current session.
     */
    void start(Session session);

    void destroy();
}
