package com.ralsato.framework.model

/**
 * A medication reminder as the app sends it; the server lists it back as a Medication.
 */
class EditMedicationBody(
    val deviceId: Int,
    val medName: String,
    val dosage: String,
    val notes: String,
    /** "HH:mm" times. */
    val scheduleTime: List<String>,
    /** ISO day numbers, Monday = 1 to Sunday = 7. */
    val weekDays: List<Int>,
    val nbWeeks: Int,
    val supply: Int
)
