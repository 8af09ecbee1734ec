/*
 * Immutable, serializable snapshot of the guest form, and every field defaults to empty.
 */
package com.ralsato.ui.addtablet.addguest

import java.io.Serializable

data class GuestProfileState(
    val photo: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val phoneNumber: String = "",
    val email: String = ""
) : Serializable
