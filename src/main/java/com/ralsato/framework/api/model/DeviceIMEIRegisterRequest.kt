/*
 * Request body for registering a device, in which every field is nullable so callers can leave any
 * unset. The last four fields have defaults, so the Kotlin call may stop after family_name.
 */
package com.ralsato.framework.api.model

/**
 * Registers a device by its IMEI. The tablet flow (Kotlin) names every field; the watch flow (Java)
 * uses the secondary constructor, which carries height and weight and the phone number instead of
 * a serial. The birth date is in epoch seconds.
 */
class DeviceIMEIRegisterRequest(
    val firstName: String?,
    val lastName: String?,
    val dateOfBirth: Long?,
    val phone: String?,
    val email: String?,
    val gender: Int?,
    val parentName: String?,
    val SendKey: String?,
    val avatarUrl: String?,
    val imei: String?,
    val serial: String?,
    val family_name: String?,
    val imeiversion: Int? = null,
    val locale: String? = null,
    val height: Float? = null,
    val weight: Float? = null
) {
    /**
     * Fills email and serial with null and leaves imeiversion and locale at their null defaults.
     * Height, weight and gender are non-null here, so the Java caller must pass real numbers.
     */
    constructor(
        firstName: String?, lastName: String?, dateOfBirth: Long?, height: Float, weight: Float, gender: Int,
        parentName: String?, SendKey: String?, avatarUrl: String?, imei: String?, phone: String?, family_name: String?
    ) : this(
        firstName, lastName, dateOfBirth, phone, null, gender, parentName, SendKey, avatarUrl, imei, null,
        family_name, height = height, weight = weight
    )
}
