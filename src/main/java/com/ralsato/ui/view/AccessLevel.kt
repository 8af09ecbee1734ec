/*
 * The three choices offered by the contact access-level radio buttons.
 */
package com.ralsato.ui.view

enum class AccessLevel {
    LOCATION_TRACKING,
    VIDEO_CALL_MESSAGES,
    PHONE_CALL,
}
