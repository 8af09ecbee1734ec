/*
 * Holds the process-wide ServiceComponent that Dagger builds from an ApiModule. The module
 * receives every endpoint URL, the session and preference managers, the unauthenticated callback
 * and the release flag.
 */
package com.ralsato.framework;

import android.app.Application;

import com.ralsato.framework.api.UnauthenticatedCallback;
import com.ralsato.framework.di.ApiModule;
import com.ralsato.framework.di.DaggerServiceComponent;
import com.ralsato.framework.di.ServiceComponent;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.manager.ISessionManager;

/**
 * Builds the framework's service component once per process; ApiModule reaches it through lib.
 */
public final class MyLib {

    /**
     * Null until init runs. Each init call replaces it with a new component, while earlier holders
     * keep the old one.
     */
    public static MyLib lib;

    private final ServiceComponent mServiceComponent;

    private MyLib(ServiceComponent serviceComponent) {
        mServiceComponent = serviceComponent;
    }

    /**
     * Must run before anything reads lib or its component; it returns the same instance it stores.
     */
    public static MyLib init(Application app, String endpointUrl, ISessionManager sessionManager, String appNotificationsUrl, String qaUrl, AppPreferencesManager appPreferencesManager, UnauthenticatedCallback unauthenticatedCallback, boolean isReleaseBuild, String gabbIdUrl, String gabbCloudUrl) {
        lib = new MyLib(DaggerServiceComponent.builder()
                .apiModule(new ApiModule(app, endpointUrl, sessionManager, appNotificationsUrl, qaUrl, appPreferencesManager, unauthenticatedCallback, isReleaseBuild, gabbIdUrl, gabbCloudUrl))
                .build());
        return lib;
    }

    public ServiceComponent getServiceComponent() {
        return mServiceComponent;
    }
}
