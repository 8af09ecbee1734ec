/*
 * Two app kinds; the SDK passes the chosen one to HttpModule.
 */
package com.ralsato.videocalling

enum class AppType {
    DEVICE_APP,
    PARENT_APP,
}
