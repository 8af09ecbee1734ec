/*
 * Makes a list envelope a BaseResponse<List<T>>, so list and single replies share one parent.
 * @JvmSuppressWildcards lets Java see List<T> rather than List<? extends T>.
 */
package com.ralsato.framework.api.model

/**
 * The server's envelope around a list.
 */
class BaseListResponse<T>(
    isSuccessful: Boolean = false,
    status: Int? = null,
    message: String? = null,
    data: List<T>? = null
) : BaseResponse<List<@JvmSuppressWildcards T>>(isSuccessful, status, message, data) {
    companion object {
        fun <T> tryParsingApiError(e: Throwable): BaseListResponse<T> {
            val error = BaseResponse.tryParsingApiError<List<T>>(e)
            // Copies the status and message into a list-typed envelope with no data, for callers
            // that expect BaseListResponse.
            return BaseListResponse(false, error.status, error.message)
        }
    }
}
