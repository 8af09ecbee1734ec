/*
 * Builds the HTTP stack for the video-calling API. An OkHttp client with a body-logging
 * interceptor and a bearer-token header interceptor feeds a Retrofit instance whose base URL is
 * the environment string, with RxJava2 call adapters and a Gson converter that handles Date
 * fields. The app type then chooses which endpoint interface Retrofit implements, so device and
 * parent apps share the VideoCallingApi type but reach different paths. The environment, token and
 * app type are fixed when the module is constructed.
 */
package com.ralsato.videocalling.api

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ralsato.videocalling.AppType
import dagger.Module
import dagger.Provides
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * Dependencies that are only related to Retrofit via HTTP should be treated inside this module.
 */
@Module
internal class HttpModule(
        val environment: String,
        val token: String,
        val appType: AppType
) {
    companion object {
        /**
         * The trailing Z is a quoted literal, not a zone pattern, so DateDeserializer sets UTC on
         * the formatter itself.
         */
        private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    }

    class DateDeserializer : JsonDeserializer<Date> {
        @Throws(JsonParseException::class)
        override fun deserialize(element: JsonElement, arg1: Type, arg2: JsonDeserializationContext): Date? {
            val date = element.asString
            // A new formatter per call: SimpleDateFormat keeps mutable state and is not
            // thread-safe, so one instance shared across parsing threads could return wrong dates.
            val formatter = SimpleDateFormat(DATE_FORMAT, Locale.US)
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            return try {
                formatter.parse(date)
            } catch (exp: ParseException) {
                // A string that does not match the pattern gives a null Date instead of failing
                // the whole response parse.
                null
            }
        }
    }

    class DateToTimestampSerializer : JsonSerializer<Date> {
        override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            // Writes epoch seconds rounded to nearest, e.g. 1500 ms gives 1.5 and then 2, so
            // outgoing dates use a different format from the ISO strings the deserializer reads.
            return JsonPrimitive(Math.round(src.time / 1000.0))
        }
    }

    @Singleton
    @Provides
    fun loggingInterceptor(): HttpLoggingInterceptor {
        val logger = HttpLoggingInterceptor.Logger { message -> Timber.tag("API").d(message) }
        val interceptor = HttpLoggingInterceptor(logger)
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        return interceptor
    }

    @Singleton
    @Provides
    fun headerInterceptor(): Interceptor {
        return Interceptor { chain ->
            val builder = chain.request().newBuilder()
            // header() replaces any existing Authorization value instead of adding a second one.
            builder.header("Authorization", "Bearer $token")
            chain.proceed(builder.build())
        }
    }

    @Singleton
    @Provides
    fun mqttHttpClient(
            loggingInterceptor: HttpLoggingInterceptor,
            headerInterceptor: Interceptor
    ): OkHttpClient {
        val client = OkHttpClient.Builder()
        // Application interceptors run in the order they are added, so the logger sees each
        // request before the Authorization header is attached.
        client.addInterceptor(loggingInterceptor)
        client.addInterceptor(headerInterceptor)
        return client.build()
    }

    /**
     * Not scoped, so each injection builds a fresh Gson and converter factory.
     */
    @Provides
    fun provideGsonConverterFactory(): GsonConverterFactory {
        // Dates are read with DateDeserializer and written with DateToTimestampSerializer.
        val gsonBuilder = GsonBuilder()
                .registerTypeAdapter(Date::class.java, DateDeserializer())
                .registerTypeAdapter(Date::class.java, DateToTimestampSerializer())
        val gsonConverterFactory = GsonConverterFactory.create(gsonBuilder.create())
        return gsonConverterFactory
    }

    @Singleton
    @Provides
    fun provideMqttBuilder(
            httpClient: OkHttpClient,
            gsonConverterFactory: GsonConverterFactory
    ): Retrofit {
        val builder = Retrofit.Builder()
        builder.client(httpClient)
        // Endpoint paths begin with '/', so Retrofit resolves them from the host root and any path
        // inside environment is dropped.
        val retrofit = builder.baseUrl(environment)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(gsonConverterFactory)
                .build()
        return retrofit
    }

    @Singleton
    @Provides
    fun provideVideoCallApi(builder: Retrofit): VideoCallingApi {
        // Every app type other than DEVICE_APP gets the parent-app endpoints.
        return if (appType == AppType.DEVICE_APP) {
            builder.create<DeviceAppApi>(DeviceAppApi::class.java)
        } else {
            builder.create<ParentAppApi>(ParentAppApi::class.java)
        }
    }

    /**
     * Unscoped provider exposing the constructor's app type to the graph, such as
     * ApiComponent.appType().
     */
    @Provides
    fun provideAppType() = appType

}
