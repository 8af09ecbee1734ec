/*
 * Closed set of three singleton outcomes of answering a call, so a when over it can be exhaustive.
 */
package com.ralsato.videocalling.model

sealed class CallAnswered {
    object Accepted : CallAnswered()
    object Declined : CallAnswered()
    object Timeout : CallAnswered()
}
