/*
 * Holds date-of-birth form state as strings, with an error message and the previously saved day,
 * month and year.
 */
package com.dorrino.b2b.components.profileRevamp.model.personalDetails

data class DateOfBirth(
    val day: String = "",
    val month: String = "",
    val year: String = "",
    val dobErrorMessage: String = "",
    val existingDay: String = "",
    val existingMonth: String = "",
    val existingYear: String = ""
)
