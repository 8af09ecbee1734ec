/*
 * Builds the app's HTTP stack for Dagger. A shared OkHttpClient applies a header-stamping
 * interceptor, a body-level logger and a 401 handler, and is wrapped in a Retrofit with RxJava2
 * call adapters and a Gson converter that has custom Date handling; most API interfaces are
 * created from that Retrofit. The notification API and the two Gabb APIs get their own clients and
 * base URLs, plus the exception interceptor. On a 401 with a stored token, the shared client
 * refreshes the session under tokenRefreshLock and retries with the new bearer token. A second,
 * looping refresh path shares that lock with the isRefreshing, currentToken and mLastResponseCode
 * fields.
 */
package com.ralsato.framework.di;

import android.app.Application;
import android.content.Context;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.ralsato.framework.MyLib;
import com.ralsato.framework.api.AccountApi;
import com.ralsato.framework.api.AlarmApi;
import com.ralsato.framework.api.AndroidLogger;
import com.ralsato.framework.api.AppNotificationApi;
import com.ralsato.framework.api.CallApi;
import com.ralsato.framework.api.ContactApi;
import com.ralsato.framework.api.DeviceApi;
import com.ralsato.framework.api.EventApi;
import com.ralsato.framework.api.Exclude;
import com.ralsato.framework.api.ExcludeSerial;
import com.ralsato.framework.api.GabbApi;
import com.ralsato.framework.api.GabbCloudApi;
import com.ralsato.framework.api.LeaderboardApi;
import com.ralsato.framework.api.MedicationApi;
import com.ralsato.framework.api.OtaApi;
import com.ralsato.framework.api.QALeaderboardApi;
import com.ralsato.framework.api.SafeZoneApi;
import com.ralsato.framework.api.SettingsApiV2;
import com.ralsato.framework.api.TodoApi;
import com.ralsato.framework.api.TokkApi;
import com.ralsato.framework.api.UnauthenticatedCallback;
import com.ralsato.framework.api.UserApi;
import com.ralsato.framework.api.WifiApi;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.manager.ISessionManager;
import com.ralsato.framework.model.Session;
import com.ralsato.framework.safezonev2.SafeZoneApiV2;
import com.ralsato.framework.service.ImageRepository;
import com.ralsato.framework.settings.DeviceSettingsApi;
import com.ralsato.framework.util.TimeUtil;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

@Module
public class ApiModule {

	/**
	 * Status that starts the refresh path, and the value the retry helpers compare
	 * mLastResponseCode against.
	 */
	private static final int HTTP_UNAUTHORIZED = 401;
	/**
	 * Primary pattern for incoming date strings: millisecond precision with a literal Z, parsed as
	 * UTC by DateDeserializer.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
	/**
	 * Fallback pattern without milliseconds, tried only after the primary pattern throws
	 * ParseException.
	 */
	private static final String DATE_FORMAT_SECONDARY = "yyyy-MM-dd'T'HH:mm:ss'Z'";

	/**
	 * Number of passes tryExtendToken makes before it ends the session.
	 */
	private static final int MAX_RETRY_ATTEMPTS = 3;
	/**
	 * Base unit for the linear backoff in tryExtendToken: it waits 1000 ms after the first pass
	 * and 2000 ms after the second.
	 */
	private static final long RETRY_DELAY_MS = 1000;

	/**
	 * Status of the last retried request, written by the retry helpers and set to -1 by
	 * onExpiredToken; attemptTokenRefreshAndRetry reads it to decide whether a token fetched by
	 * another thread can be reused.
	 */
	private int mLastResponseCode;
	/**
	 * Only handed to AndroidLogger when the logging interceptor is built.
	 */
	private final boolean mIsReleaseBuild;

	private final Context mAppContext;
	private final ISessionManager mSessionManager;
	/**
	 * Base URL of the shared Retrofit that backs most of the API interfaces below.
	 */
	private final String mEndpoint;
	private final String mAppNotificationsUrl;
	private final String mgabbIdUrl;
	private final String mgabbCloudUrl;
	private final String mQaUrl;

	private final AppPreferencesManager mAppPreferencesManager;
	/**
	 * Invoked by onExpiredToken after the session has been destroyed.
	 */
	private final UnauthenticatedCallback mUnauthenticatedCallback;

	/**
	 * Only the application context is kept from app, and that context is what provideContext hands
	 * out.
	 */
	public ApiModule(Application app, String endPointUrl, ISessionManager sessionManager, String appNotificationsUrl, String qaUrl, AppPreferencesManager appPreferencesManager, UnauthenticatedCallback unauthenticatedCallback, boolean isReleaseBuild, String gabbIdUrl, String gabbCloudUrl) {
		this.mEndpoint = endPointUrl;
		this.mSessionManager = sessionManager;
		this.mAppNotificationsUrl = appNotificationsUrl;
		this.mQaUrl = qaUrl;
		this.mAppPreferencesManager = appPreferencesManager;
		this.mAppContext = app.getApplicationContext();
		this.mUnauthenticatedCallback = unauthenticatedCallback;
		this.mIsReleaseBuild = isReleaseBuild;
		this.mgabbIdUrl = gabbIdUrl;
		this.mgabbCloudUrl = gabbCloudUrl;
	}

	@Provides
	public Interceptor provideInterceptor() {
		// Runs once per request. Accept-Version and X-Accept-Version are filled in only when the
		// caller has not set them, so a per-endpoint header wins. The language and offset headers
		// are always overwritten.
		return chain -> {
			Request request = chain.request();

			Request.Builder builder = request.newBuilder();

			// The session is read on every request, so a session started by a refresh is used by
			// later calls without rebuilding the client.
			Session session = mSessionManager.current();
			if (session != null && session.getAccessToken() != null)
				builder.header("Authorization", "Bearer " + session.getAccessToken());

			if (request.headers().get("Accept-Version") == null)
				builder.header("Accept-Version", "v1.2");

			if (request.headers().get("X-Accept-Version") == null)
				builder.header("X-Accept-Version", "1.0");
			Locale locale = mAppPreferencesManager.getLocale();
			// The value is language-country in lower case, for example a Locale of en and US gives
			// "en-us". A locale with no country gives "en-".
			builder.header("Accept-Language", String.format("%s-%s", new Object[]{locale.getLanguage().toLowerCase(),locale.getCountry().toLowerCase()}));
			builder.header("X-Accept-Language", String.format("%s-%s", new Object[]{locale.getLanguage().toLowerCase(),locale.getCountry().toLowerCase()}));
			builder.header("X-Accept-Offset", String.valueOf(TimeUtil.currentTimeZoneOffset()));
			builder.method(request.method(), request.body()).build();
			// header() replaces any existing value of the same name, so a caller's own
			// Authorization is overridden whenever a session token exists.
			return chain.proceed(builder.build());
		};
	}

	/**
	 * Serve logging interceptor for any underline logging process
	 *
	 * @return {@link HttpLoggingInterceptor} object
	 */

	@Provides
	public HttpLoggingInterceptor provideLoggingInterceptor() {
		// The sink receives the release flag; what it does with log lines is decided inside
		// AndroidLogger.
		AndroidLogger aLog = new AndroidLogger(mIsReleaseBuild);
		HttpLoggingInterceptor logger = new HttpLoggingInterceptor(aLog);
		// BODY level writes headers and full request and response bodies for every call through
		// this client.
		logger.level(HttpLoggingInterceptor.Level.BODY);
		// Keep bearer tokens out of the logs
		logger.redactHeader("Authorization");
		return logger;
	}

	/**
	 * Application interceptors run in the order added. Headers are stamped first, so the logger
	 * sees the final request, and the 401 handler sits closest to the network. Its retry goes
	 * straight to the network and skips the first two interceptors, which is why it sets
	 * Authorization itself.
	 */
	@Provides
	public OkHttpClient provideOkhHttpClient(Interceptor interceptor,
											 HttpLoggingInterceptor loggingInterceptor) {
		OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
		httpClient.addInterceptor(interceptor);
		httpClient.addInterceptor(loggingInterceptor);

		httpClient.addInterceptor(chain -> {
				 Request request = chain.request();
				 // The request is sent first; everything below only inspects the result.
				 Response response = chain.proceed(request);
				 Session session = mSessionManager.current();
                 // Without a session, or without an access token below, even a 401 is passed back
                 // untouched and no logout happens.
                 if (session == null) return response;

				 String accessToken = session.getAccessToken();
				 if (accessToken == null) return response;

				 if (response.code() == HTTP_UNAUTHORIZED) {
					 Timber.e(response.toString());
					 String refreshToken = session.getRefreshToken();
					 if (refreshToken == null) {
						// A 401 with no refresh token ends the session at once, and the 401
						// reaches the caller.
						onExpiredToken("RefreshToken is missing");
						return response;
					 }
					 // Single lock for the whole refresh
					 synchronized (tokenRefreshLock) {
						 // The token is re-read inside the lock. Two requests may fail with token
						 // A; the first refreshes to B, and the second then sees B differ from A,
						 // skips extendToken and goes straight to the retry. The synchronous
						 // extendToken call holds the lock, so every other 401 waits for it.
						 String currentAccessToken = mSessionManager.current() != null ? mSessionManager.current().getAccessToken() : null;
						 if (currentAccessToken != null && currentAccessToken.equals(accessToken)) {
							 // Only one thread should perform the refresh
							 retrofit2.Response<BaseResponse<Session>> refreshResponse =
								     MyLib.lib.getServiceComponent().getAccountService().extendToken(mSessionManager.current().getRefreshToken());

							 // Stop the request chain if refresh failed
							 if (!refreshResponse.isSuccessful())  {
								 // The original 401 response is returned after the session is torn
								 // down.
								 onExpiredToken("Refresh token failed");
								 return response;
							 } else {
								 // otherwise token was extended
								 mSessionManager.start(refreshResponse.body().getData());
							 }
                         }
						 // After refresh (or if another thread already did it), retry the request
						 if (mSessionManager.current() != null &&
								     mSessionManager.current().getAccessToken() != null) {
							 // Attempt to retry the request with the new token
							 Request.Builder requestBuilder = request.newBuilder();
							 // header() replaces the stale bearer token on the copied request.
							 requestBuilder.header("Authorization",
									     String.format("Bearer %s", mSessionManager.current().getAccessToken()));
							 Request newRequest = requestBuilder.build();

							 // Close the previous response to free up connection
							 response.close();

							 // The retry runs while the lock is still held, and its result is
							 // returned as is, so a second 401 here does not trigger another
							 // refresh.
							 return chain.proceed(newRequest);
						 }
					 }
                 }
				 // Reached for any non-401 status, or when the session vanished while this thread
				 // waited on the lock.
				 return response;
		});

		// Each timeout applies to its own phase, so one slow call can take longer than 30 s in
		// total.
		httpClient.connectTimeout(30, TimeUnit.SECONDS);
		httpClient.writeTimeout(30, TimeUnit.SECONDS);
		httpClient.readTimeout(30, TimeUnit.SECONDS);

		return httpClient.build();
	}


    /**
     * Added last to the three standalone clients. A SocketTimeoutException becomes a 999 response
     * with an empty body and the exception name as message, so callers get a response instead of
     * an exception. For any other exception the request is sent once more, and an exception from
     * that second send propagates.
     */
    protected Interceptor exceptionInterceptor = new Interceptor() {
		@Override
		public Response intercept(Chain chain) throws IOException {
			Response response;
			try {
				Request request = chain.request();
				response = chain.proceed(request);
			} catch (SocketTimeoutException e) {
				Timber.e("SocketTimeoutException");
				// No connection is made; protocol and request are fields Response.Builder needs
				// before it can build.
				response = new Response.Builder()
						.code(999)
						.body(ResponseBody.create("", null))
						.protocol(Protocol.HTTP_2)
						.message("SocketTimeoutException")
						.request(chain.request()).build();
			} catch (Exception e) {
				Request request = chain.request();
				response = chain.proceed(request);
			}
			return response;
		}
	};


	// Lock object for synchronizing token refresh operations
	private final Object tokenRefreshLock = new Object();
	// Flag to track if a token refresh is in progress
	private volatile boolean isRefreshing = false;
	// Latest access token that can be used across threads
	private volatile String currentToken = null;

	/**
	 * Calls attemptTokenRefreshAndRetry up to MAX_RETRY_ATTEMPTS times. A non-null result ends the
	 * loop; null means try again after a linear wait. If MyLib.lib is null the initial response is
	 * returned unchanged, because the refresh goes through its service component.
	 */
	private Response tryExtendToken(Request request, Interceptor.Chain chain, Response initialResponse) {
		if (MyLib.lib == null) {
			return initialResponse;
		}

		// Try multiple times with an increasing delay if needed
		for (int attempts = 0; attempts < MAX_RETRY_ATTEMPTS; attempts++) {
            Response result = null;
            try {
                result = attemptTokenRefreshAndRetry(request, chain, initialResponse, attempts);
            } catch (InterruptedException e) {
                // InterruptedException is thrown when a thread is interrupted while waiting,
				// and such as lock.wait() or Thread.sleep(), and indicates that the thread
			     // was interrupted and should perhaps stop its work.
                Thread.currentThread().interrupt(); // Restore the interrupted status
                // The interrupt flag is restored first so that code higher up can still see the
                // interruption.
                return buildErrorResponse(request, "Interrupted during token refresh process"); // Build and return an error response
            }
            if (result != null) {
				return result;
			}

			// Linear backoff
			if (attempts < MAX_RETRY_ATTEMPTS - 1) {
				// Prints the number of the coming attempt, so passes 0 and 1 log 2 and 3.
				Timber.d("Retrying token refresh, attempt %d of %d", attempts + 2, MAX_RETRY_ATTEMPTS);
				// Pass 0 waits 1000 ms and pass 1 waits 2000 ms; the guard above skips the wait
				// after the last pass.
				long delay = RETRY_DELAY_MS * (attempts + 1);
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return buildErrorResponse(request, "Interrupted while waiting to retry");
				}
			}
		}

		// The literal 3 in both messages mirrors MAX_RETRY_ATTEMPTS and must change with it.
		onExpiredToken("Token refresh failed after 3 attempts");
		return buildErrorResponse(request, "Token refresh failed after 3 attempts");
	}

	/**
	 * Works in two phases. Inside the lock it waits until no refresh is running, then either
	 * reuses the token another thread fetched or claims the refresh by setting isRefreshing. The
	 * network refresh runs outside the lock, so waiting threads sit in wait(), which releases the
	 * monitor.
	 */
	private Response attemptTokenRefreshAndRetry(
			Request request, Interceptor.Chain chain, Response initialResponse, int attempt) throws InterruptedException {

		// Check if another thread is already refreshing the token
		synchronized (tokenRefreshLock) {
			// A loop rather than an if, because after notifyAll another waiter may claim the flag
			// first, and wait() can also wake spuriously. Once the loop exits, a set currentToken
			// together with a last status other than 401 means the token is reused.
			while (isRefreshing) {
				// Wait for the other thread to complete refresh
				tokenRefreshLock.wait();
			}

			// Check if we still need to perform the refresh
			if (mLastResponseCode != HTTP_UNAUTHORIZED && currentToken != null) {
				// Another thread already refreshed the token, try with the new token
				return retryRequestWithCurrentToken(request, chain, initialResponse);
			}

			// Mark that we're now refreshing the token
			isRefreshing = true;
		}

		// The finally block clears the flag and wakes the waiters even if the refresh throws a
		// runtime exception; otherwise every later caller would block in wait() for good.
		try {
			// Perform the token refresh
			return refreshTokenAndRetry(request, chain, initialResponse, attempt);
		} finally {
			// Always reset the refreshing flag and notify waiting threads
			synchronized (tokenRefreshLock) {
				isRefreshing = false;
				tokenRefreshLock.notifyAll();
			}
		}
	}

	/**
	 * Calls extendToken with the current refresh token. On a usable 200 it starts the new session
	 * and retries. A 999 refresh status, or an IOException that is not an interrupt, yields a 999
	 * error response. Other statuses, such as a 500, fall through to null, so the loop tries
	 * again. A null session makes the lambda throw, and executeWithInterruptHandling wraps that
	 * into a plain IOException, which gives the error response.
	 */
	private Response refreshTokenAndRetry(Request request, Interceptor.Chain chain, Response initialResponse, int attempt) {
		Timber.w("%s last token request failed - trying refresh (attempt %d)",
				request.url().toString(), attempt + 1);

		try {
			retrofit2.Response<BaseResponse<Session>> tokenResponse = executeWithInterruptHandling(() ->
					MyLib.lib.getServiceComponent().getAccountService().extendToken(mSessionManager.current().getRefreshToken()));

			if (isSuccessfulTokenRefresh(tokenResponse)) {
				// Store the new token
				mSessionManager.start(tokenResponse.body().getData());
				// currentToken is the value retryRequestWithCurrentToken puts in the header, so it
				// must be set before that call; other threads read it from
				// attemptTokenRefreshAndRetry.
				currentToken = tokenResponse.body().getData().getAccessToken();
				Timber.d("%s refresh success!", request.url().toString());

				// Retry the original request with the new token
				return retryRequestWithCurrentToken(request, chain, initialResponse);
			} else if (tokenResponse.code() == 999) {
				// Special code used by the app for connection problems
				return buildErrorResponse(request, "Token refresh failed because of connection problem");
			}
		} catch (IOException e) {
			Timber.w(request.url().toString() + " refresh IOException! - " + e.getMessage() + " retrying");

			// Retry on connection issues
			if (!isInterruptedIOException(e)) {
				return buildErrorResponse(request, "Token refresh failed: " + e.getMessage());
			}

			// If we just got interrupted, we'll retry in the next loop iteration
		}

		// null is the signal tryExtendToken treats as "sleep and try again".
		return null; // Continue retry loop if we got here
	}

	/**
	 * Closes the failed response before resending, so its connection is released. Any status other
	 * than 401 counts as success and is returned, errors such as 500 included. A second 401 ends
	 * the session and returns null.
	 */
	private Response retryRequestWithCurrentToken(Request request, Interceptor.Chain chain, Response initialResponse) {
		try {
			initialResponse.close();

			Response retryResponse = chain.proceed(request.newBuilder()
					                                       .removeHeader("Authorization")
					                                       .addHeader("Authorization", "Bearer " + currentToken)
					                                       .build());

			// Recorded so the next caller of attemptTokenRefreshAndRetry can tell whether
			// currentToken still works.
			mLastResponseCode = retryResponse.code();

			if (mLastResponseCode == HTTP_UNAUTHORIZED) {
				onExpiredToken(request.url() + " retry failed! - mLastResponseCode == " + HTTP_UNAUTHORIZED);
			} else {
				return retryResponse; // Success! Return the response
			}
		} catch (IOException e) {
			Timber.w(request.url().toString() + " retry IOException! - " + e.getMessage());

			// Only interrupted I/O maps to null and another loop pass; other I/O failures give a
			// final 999 response.
			if (isInterruptedIOException(e)) {
				return null; // Retry in the next loop iteration
			} else {
				return buildErrorResponse(request, "Request retry failed: " + e.getMessage());
			}
		}
		return null; // Default fallback to continue retry loop
	}

	private boolean isSuccessfulTokenRefresh(retrofit2.Response<BaseResponse<Session>> response) {
		// Only exactly 200 counts; any other 2xx, or a body without data, is treated as a failed
		// refresh.
		return response.code() == 200 &&
				       response.body() != null &&
				       response.body().getData() != null;
	}

	private boolean isInterruptedIOException(IOException e) {
		// Matches either the exception type or a message that is exactly "interrupted".
		return e instanceof InterruptedIOException || "interrupted".equals(e.getMessage());
	}

	/**
	 * Callable.call declares Exception, so this narrows everything to IOException. IOExceptions
	 * pass through. InterruptedException becomes InterruptedIOException with the interrupt flag
	 * restored, which isInterruptedIOException treats as retryable. Everything else, runtime
	 * exceptions included, is wrapped.
	 */
	private <T> T executeWithInterruptHandling(Callable<T> action) throws IOException {
		try {
			return action.call();
		} catch (Exception e) {
			// Convert checked exceptions to IOException
			if (e instanceof IOException) {
				throw (IOException) e;
			} else if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
				throw new InterruptedIOException("Task interrupted");
			} else {
				throw new IOException("Unexpected error", e);
			}
		}
	}

	private void onExpiredToken(String message) {
		// -1 is neither 401 nor a real HTTP status.
		mLastResponseCode = -1;
		Timber.w(message);
		// The session is destroyed before the callback runs, so the callback already sees no
		// current session.
		mSessionManager.destroy();
		mUnauthenticatedCallback.onUnauthenticatedRequest();
	}

	// Helper method to retry the request with a new token
	private Response retryRequestWithNewToken(Request request, Interceptor.Chain chain, Response originalResponse, String newToken) throws IOException {
		// Same shape as retryRequestWithCurrentToken, but the token comes in as an argument. The
		// response is returned even after a 401 has ended the session, and IOExceptions propagate
		// to the caller.
		originalResponse.close();
		Response response = chain.proceed(request.newBuilder()
				                                  .removeHeader("Authorization") // Remove any existing Authorization header
				                                  .addHeader("Authorization", "Bearer " + newToken)
				                                  .build());
		mLastResponseCode = response.code();
		if (mLastResponseCode == HTTP_UNAUTHORIZED) {
			onExpiredToken(request.url() + " retry failed! - mLastResponseCode == " + HTTP_UNAUTHORIZED);
		}
		return response;
	}


	// Helper method to build an error response
	private Response buildErrorResponse(Request request, String errorMessage) {
		// Synthetic response that is never sent. 999 lies outside the HTTP status range, so
		// callers can tell it apart from server statuses; the message carries the reason.
		return new Response.Builder()
				       .code(999) // Consider using standard HTTP error codes
				       .body(ResponseBody.create(null, ""))
				       .protocol(Protocol.HTTP_2)
				       .message(errorMessage)
				       .request(request)
				       .build();
	}

	/**
	 * Retrofit requires a base URL that ends with '/' and throws IllegalArgumentException
	 * otherwise.
	 */
	@Provides
	public Retrofit provideBuilder(OkHttpClient client,
								   GsonConverterFactory gsonConverterFactory) {
		Retrofit.Builder builder = new Retrofit.Builder();
		builder.client(client);
		builder.baseUrl(mEndpoint)
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.addConverterFactory(gsonConverterFactory);
		return builder.build();
	}

	@Provides
	public Context provideContext() {
		return mAppContext;
	}

	/**
	 * These providers are unscoped, so each injection calls retrofit.create again. The Retrofit,
	 * OkHttpClient and interceptors it depends on are unscoped as well and are rebuilt each time.
	 */
	@Provides
	public AccountApi provideAccountApi(Retrofit retrofit) {
		AccountApi accountApi = retrofit.create(AccountApi.class);
		return accountApi;
	}

	@Provides
	public AlarmApi provideAlarmApi(Retrofit retrofit) {
		AlarmApi alarmApi = retrofit.create(AlarmApi.class);
		return alarmApi;
	}

	@Provides
	public CallApi provideCallApi(Retrofit retrofit) {
		CallApi callApi = retrofit.create(CallApi.class);
		return callApi;
	}

	@Provides
	public ContactApi provideContactApi(Retrofit retrofit) {
		ContactApi contactApi = retrofit.create(ContactApi.class);
		return contactApi;
	}

	@Provides
	public DeviceApi provideDeviceApi(Retrofit retrofit) {
		DeviceApi deviceApi = retrofit.create(DeviceApi.class);
		return deviceApi;
	}

	@Provides
	public LeaderboardApi provideLeaderBoardApi(Retrofit retrofit) {
		LeaderboardApi leaderboardApi = retrofit.create(LeaderboardApi.class);
		return leaderboardApi;
	}

	@Provides
	public QALeaderboardApi provideQALeaderBoardApi(Retrofit retrofit) {
		QALeaderboardApi qaleaderboardApi = retrofit.create(QALeaderboardApi.class);
		return qaleaderboardApi;
	}


	@Provides
	public OtaApi provideOtaApi(Retrofit retrofit) {
		OtaApi deviceApi = retrofit.create(OtaApi.class);
		return deviceApi;
	}

	@Provides
	public SafeZoneApi provideSafeZoneApi(Retrofit retrofit) {
		SafeZoneApi safeZoneApi = retrofit.create(SafeZoneApi.class);
		return safeZoneApi;
	}

	@Provides
	public SafeZoneApiV2 provideSafeZoneApiV2(Retrofit retrofit) {
		SafeZoneApiV2 safeZoneApi = retrofit.create(SafeZoneApiV2.class);
		return safeZoneApi;
	}

	@Provides
	DeviceSettingsApi provideDeviceSettingsApi(Retrofit retrofit) {
		DeviceSettingsApi api = retrofit.create(DeviceSettingsApi.class);
		return api;
	}

	@Provides
	public TodoApi provideTodoApi(Retrofit retrofit) {
		TodoApi todoApi = retrofit.create(TodoApi.class);
		return todoApi;
	}

	@Provides
	public TokkApi provideTokkApi(Retrofit retrofit) {
		TokkApi tokkApi = retrofit.create(TokkApi.class);
		return tokkApi;
	}

	@Provides
	public UserApi provideUserApi(Retrofit retrofit) {
		UserApi userApi = retrofit.create(UserApi.class);
		return userApi;
	}

	@Provides
	public EventApi provideEventApi(Retrofit retrofit) {
		EventApi eventApi = retrofit.create(EventApi.class);
		return eventApi;
	}

	@Provides
	public MedicationApi provideMedicationApi(Retrofit retrofit) {
		MedicationApi medicationApi = retrofit.create(MedicationApi.class);
		return medicationApi;
	}

	@Provides
	public ImageRepository provideImageRepository() {
		// Unscoped, so every injection point gets its own ImageRepository.
		ImageRepository imageRepository = new ImageRepository();
		return imageRepository;
	}

	@Provides
	public AppPreferencesManager provideAppPreferencesManager() {
		return mAppPreferencesManager;
	}

	@Provides
	public UnauthenticatedCallback provideUnauthenticatedCallback() {
		return mUnauthenticatedCallback;
	}

	@Provides
	public GsonConverterFactory provideGsonConverterFactory() {
		// Fields annotated with Exclude are skipped both when reading and when writing JSON.
		ExclusionStrategy strategy = new ExclusionStrategy() {
			@Override
			public boolean shouldSkipField(FieldAttributes f) {
				return f.getAnnotation(Exclude.class) != null;
			}

			@Override
			public boolean shouldSkipClass(Class<?> clazz) {
				return false;
			}
		};
		// Fields annotated with ExcludeSerial are skipped only when writing, so they can still be
		// filled from responses.
		ExclusionStrategy exclStrategy = new ExclusionStrategy() {
			@Override
			public boolean shouldSkipField(FieldAttributes f) {
				return f.getAnnotation(ExcludeSerial.class) != null;
			}

			@Override
			public boolean shouldSkipClass(Class<?> clazz) {
				return false;
			}
		};
		// Gson keeps both Date adapters: reading goes through DateDeserializer and writing through
		// DateToTimestampSerializer. So dates arrive as ISO strings but leave as epoch seconds.
		GsonBuilder gsonBuilder = new GsonBuilder()
				                          .setExclusionStrategies(strategy)
				                          .addSerializationExclusionStrategy(exclStrategy)
				                          .registerTypeAdapter(Date.class, new DateDeserializer())
				                          .registerTypeAdapter(Date.class, new DateToTimestampSerializer());

		GsonConverterFactory gson = GsonConverterFactory.create(gsonBuilder.create());
		return gson;
	}

	@Provides
	public AppNotificationApi provideAppNotificationApi() {
		// A separate client with no auth interceptor and no refresh handling, and a default Gson
		// without the Date adapters or exclusion strategies.
		OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
		clientBuilder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
		clientBuilder.connectTimeout(20, TimeUnit.SECONDS);
		clientBuilder.writeTimeout(20, TimeUnit.SECONDS);
		clientBuilder.readTimeout(30, TimeUnit.SECONDS);

		// Added after the logger, so it sits closer to the network; a timeout is already a 999
		// response by the time the logger sees it.
		clientBuilder.addInterceptor(exceptionInterceptor);

		Retrofit.Builder builder = new Retrofit.Builder();
		builder.client(clientBuilder.build());
		builder.baseUrl(mAppNotificationsUrl)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
		Retrofit retrofit = builder.build();
		AppNotificationApi api = retrofit.create(AppNotificationApi.class);
		return api;
	}

	@Provides
	public SettingsApiV2 provideSettingsApiV2(Retrofit retrofit) {
		SettingsApiV2 settingsApi = retrofit.create(SettingsApiV2.class);
		return settingsApi;
	}

	@Provides
	public GabbApi provideGabbApi(HttpLoggingInterceptor loggingInterceptor) {
		// Reuses the injected logging interceptor but not the auth interceptor, so no bearer token
		// or version headers are sent to this base URL.
		OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
		clientBuilder.addInterceptor(loggingInterceptor);
		clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
		clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
		clientBuilder.readTimeout(30, TimeUnit.SECONDS);

		clientBuilder.addInterceptor(exceptionInterceptor);

		Retrofit.Builder builder = new Retrofit.Builder();
		builder.client(clientBuilder.build());
		builder.baseUrl(mgabbIdUrl)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
		Retrofit retrofit = builder.build();
		GabbApi api = retrofit.create(GabbApi.class);
		return api;
	}

	@Provides
	public GabbCloudApi provideGabbCloudApi(HttpLoggingInterceptor loggingInterceptor) {
		// Same setup as provideGabbApi, pointed at mgabbCloudUrl.
		OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
		clientBuilder.addInterceptor(loggingInterceptor);
		clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
		clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
		clientBuilder.readTimeout(30, TimeUnit.SECONDS);

		clientBuilder.addInterceptor(exceptionInterceptor);

		Retrofit.Builder builder = new Retrofit.Builder();
		builder.client(clientBuilder.build());
		builder.baseUrl(mgabbCloudUrl)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
		Retrofit retrofit = builder.build();
		GabbCloudApi api = retrofit.create(GabbCloudApi.class);
		return api;
	}

	@Provides
	public WifiApi provideWifiApi(Retrofit retrofit){
		WifiApi ret = retrofit.create(WifiApi.class);
		return ret;
	}


	/**
	 * Builds a new SimpleDateFormat on every call because that class is not thread-safe. Tries the
	 * millisecond pattern first, then the seconds-only pattern. A string matching neither becomes
	 * a null field instead of a parse failure.
	 */
	public static class DateDeserializer implements JsonDeserializer<Date> {
		@Override
		public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			String date = json.getAsString();

			SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT, Locale.US);
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

			try {
				return formatter.parse(date);
			} catch (ParseException e) {
				formatter = new SimpleDateFormat(DATE_FORMAT_SECONDARY, Locale.US);
				formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
				try {
					return formatter.parse(date);
				} catch (ParseException ee) {
					// Unparseable date, leave it unset
					return null;
				}
			}
		}
	}

	public static class DateToTimestampSerializer implements JsonSerializer<Date> {
		@Override
		public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
			// Milliseconds become seconds rounded half up: 1500 ms gives 1.5 and then 2, while
			// 1499 ms gives 1.
			return new JsonPrimitive(Math.round(src.getTime() / 1000.0));
		}
	}

}
