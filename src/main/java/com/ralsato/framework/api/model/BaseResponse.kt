/*
 * Maps the server's JSON envelope and turns a failed call into the same shape. This gives callers
 * one type to read, success or not.
 */
package com.ralsato.framework.api.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import retrofit2.HttpException

/**
 * The server's envelope: {"success": …, "status": …, "message": …, "data": …}.
 */
open class BaseResponse<T>(
    @SerializedName("success") val isSuccessful: Boolean = false,
    val status: Int? = null,
    val message: String? = null,
    val data: T? = null
) {
    companion object {
        /**
         * A shared success envelope with status 0 and no data. It is typed Any? so it can be cast
         * for any caller.
         */
        val SUCCESS = BaseResponse<Any?>(true, 0)

        /**
         * The envelope in an HTTP error's body; else a failed response with the error's code and message.
         */
        fun <T> tryParsingApiError(e: Throwable): BaseResponse<T> {
            // A throwable that is not an HttpException, or one with no error body, leaves body
            // null.
            val body = (e as? HttpException)?.response()?.errorBody()?.string()
            val parsed = try {
                // Parses into the raw BaseResponse class, since only status and message are read.
                // Malformed JSON is caught and treated as no envelope.
                Gson().fromJson(body, BaseResponse::class.java)
            } catch (ignored: Exception) {
                null
            }
            // Body fields win over the exception's. A 401 whose body holds status 1003 reports
            // 1003. An IOException gives a null status and its own message.
            return BaseResponse(false, parsed?.status ?: (e as? HttpException)?.code(), parsed?.message ?: e.message)
        }
    }
}
