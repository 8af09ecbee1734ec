/*
 * Two call roles; BaseViewModel maps isMaster true to CALLER and false to CALLED.
 */
package com.ralsato.videocalling.model

enum class CallType {
    CALLER, CALLED
}
