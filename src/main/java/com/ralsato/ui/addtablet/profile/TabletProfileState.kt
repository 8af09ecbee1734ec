/*
 * Holds the details entered for a new tablet profile, serializable so screens can pass it in
 * fragment arguments.
 */
package com.ralsato.ui.addtablet.profile

import java.io.Serializable
import java.util.Date

data class TabletProfileState(
    val photo: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val gender: Int? = null,
    val birthday: Date? = null
) : Serializable
