package com.dorrino.b2b.model

import java.io.Serializable

/**
 * One item of the urgent/important matrix screen: its text and the two flags the user ticks,
 * which sort it into one of the four quadrants.
 */
class UrgentImportantModel(
    var text: String = "",
    var urgent: Boolean = false,
    var important: Boolean = false
) : Serializable
