/*
 * Builds the ApiComponent object graph from an HttpModule and an AndroidModule. The builder
 * requires both modules, and the component then wires its providers once. The interceptors feed
 * the OkHttpClient, which with the Gson converter feeds Retrofit, then VideoCallingApi, then
 * VideoCallingService, and finally VideoCallSession, which also takes the incoming-call audio
 * manager and the application Context. Providers wrapped in DoubleCheck create their object on
 * first request and return that same instance for the component's lifetime. The app type, the Gson
 * converter factory and the service are recomputed on each request.
 */
package com.ralsato.videocalling.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsato.videocalling.AppType;
import com.ralsato.videocalling.realui.BaseActivity;
import com.ralsato.videocalling.ui.AppRTCAudioManager;
import com.ralsato.videocalling.ui.AppRTCAudioManager_Factory;
import com.ralsato.videocalling.ui.AudioManagerIncomingCall;
import com.ralsato.videocalling.ui.AudioManagerIncomingCall_Factory;
import com.ralsato.videocalling.ui.VideoCallSession;
import com.ralsato.videocalling.ui.VideoCallSession_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DaggerApiComponent {
  private DaggerApiComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  private static final class ApiComponentImpl implements ApiComponent {
    /**
     * Kept so that appType() and videoCallingService() can call the static AppType factory method
     * directly instead of through a provider.
     */
    private final HttpModule httpModule;

    private final ApiComponentImpl apiComponentImpl = this;

    private Provider<AudioManagerIncomingCall> audioManagerIncomingCallProvider;

    private Provider<Context> provideApplicationContextProvider;

    private Provider<AppType> provideAppTypeProvider;

    private Provider<Class<? extends BaseActivity>> provideBaseActivityProvider;

    private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    private Provider<Interceptor> headerInterceptorProvider;

    private Provider<OkHttpClient> mqttHttpClientProvider;

    private Provider<Retrofit> provideMqttBuilderProvider;

    private Provider<GsonConverterFactory> provideGsonConverterFactoryProvider;

    private Provider<VideoCallingApi> provideVideoCallApiProvider;

    private Provider<VideoCallingService> videoCallingServiceProvider;

    private Provider<VideoCallSession> videoCallSessionProvider;

    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    private Provider<AppRTCAudioManager> appRTCAudioManagerProvider;

    private ApiComponentImpl(HttpModule httpModuleParam, AndroidModule androidModuleParam) {
      this.httpModule = httpModuleParam;
      initialize(httpModuleParam, androidModuleParam);

    }

    /**
     * Order matters here. Each create call captures the provider fields it is passed at that
     * moment, so a provider must be assigned before any line that uses it, or the dependent
     * factory would hold null and fail on its first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final HttpModule httpModuleParam,
        final AndroidModule androidModuleParam) {
      // Context is scoped first because the incoming-call audio manager, the session and the RTC
      // audio manager all depend on it.
      this.provideApplicationContextProvider = DoubleCheck.provider(AndroidModule_ProvideApplicationContextFactory.create(androidModuleParam));
      this.audioManagerIncomingCallProvider = DoubleCheck.provider(AudioManagerIncomingCall_Factory.create(provideApplicationContextProvider));
      // This provider is not wrapped in DoubleCheck, so the module's provideAppType runs again on
      // every request.
      this.provideAppTypeProvider = HttpModule_ProvideAppTypeFactory.create(httpModuleParam);
      this.provideBaseActivityProvider = DoubleCheck.provider(AndroidModule_ProvideBaseActivityFactory.create(androidModuleParam));
      this.loggingInterceptorProvider = DoubleCheck.provider(HttpModule_LoggingInterceptorFactory.create(httpModuleParam));
      this.headerInterceptorProvider = DoubleCheck.provider(HttpModule_HeaderInterceptorFactory.create(httpModuleParam));
      // The client is built once from the two scoped interceptors and is reused by the Retrofit
      // instance below.
      this.mqttHttpClientProvider = DoubleCheck.provider(HttpModule_MqttHttpClientFactory.create(httpModuleParam, loggingInterceptorProvider, headerInterceptorProvider));
      this.provideGsonConverterFactoryProvider = HttpModule_ProvideGsonConverterFactoryFactory.create(httpModuleParam);
      this.provideMqttBuilderProvider = DoubleCheck.provider(HttpModule_ProvideMqttBuilderFactory.create(httpModuleParam, mqttHttpClientProvider, provideGsonConverterFactoryProvider));
      this.provideVideoCallApiProvider = DoubleCheck.provider(HttpModule_ProvideVideoCallApiFactory.create(httpModuleParam, provideMqttBuilderProvider));
      // Unscoped, so each get() builds a new VideoCallingService from the shared API and a fresh
      // app type.
      this.videoCallingServiceProvider = VideoCallingService_Factory.create(provideVideoCallApiProvider, provideAppTypeProvider);
      // Because the session is scoped, it pulls exactly one service from the unscoped provider,
      // and that service is not the same object that videoCallingService() returns.
      this.videoCallSessionProvider = DoubleCheck.provider(VideoCallSession_Factory.create(videoCallingServiceProvider, audioManagerIncomingCallProvider, provideApplicationContextProvider));
      this.provideSharedPreferencesProvider = DoubleCheck.provider(AndroidModule_ProvideSharedPreferencesFactory.create(androidModuleParam));
      this.appRTCAudioManagerProvider = DoubleCheck.provider(AppRTCAudioManager_Factory.create(provideApplicationContextProvider, provideSharedPreferencesProvider));
    }

    @Override
    public AudioManagerIncomingCall audioManagerIncomingCall() {
      return audioManagerIncomingCallProvider.get();
    }

    @Override
    public VideoCallingService videoCallingService() {
      // Constructs a new service on each call rather than using videoCallingServiceProvider; only
      // the scoped VideoCallingApi is shared.
      return new VideoCallingService(provideVideoCallApiProvider.get(), HttpModule_ProvideAppTypeFactory.provideAppType(httpModule));
    }

    @Override
    public VideoCallSession videoCallSession() {
      return videoCallSessionProvider.get();
    }

    @Override
    public Context applicationContext() {
      return provideApplicationContextProvider.get();
    }

    @Override
    public AppType appType() {
      return HttpModule_ProvideAppTypeFactory.provideAppType(httpModule);
    }

    @Override
    public Class<? extends BaseActivity> baseActivity() {
      return provideBaseActivityProvider.get();
    }

    @Override
    public AppRTCAudioManager appRTCAudioManager() {
      return appRTCAudioManagerProvider.get();
    }
  }

  public static final class Builder {
    private HttpModule httpModule;

    private AndroidModule androidModule;

    private Builder() {
    }

    public Builder httpModule(HttpModule httpModule) {
      this.httpModule = Preconditions.checkNotNull(httpModule);
      return this;
    }

    public Builder androidModule(AndroidModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when either module was never supplied;
     * the setters above already reject null arguments with NullPointerException.
     */
    public ApiComponent build() {
      Preconditions.checkBuilderRequirement(httpModule, HttpModule.class);
      Preconditions.checkBuilderRequirement(androidModule, AndroidModule.class);
      return new ApiComponentImpl(httpModule, androidModule);
    }
  }
}
