package com.dorrino.b2b.model

import java.io.Serializable

/**
 * One saved result of the urgent/important sorting screen: when it was saved (seconds), the sorted
 * items, the screen's title and the headings of its four quadrants (important and urgent,
 * important, urgent, neither) with the description shown under each.
 */
data class ScreenResult21Model(
    var date: Long = 0L,
    var items: ArrayList<UrgentImportantModel> = ArrayList(),
    var title: String? = null,
    var heading1: String? = null,
    var heading2: String? = null,
    var heading3: String? = null,
    var heading4: String? = null,
    var desc1: String? = null,
    var desc2: String? = null,
    var desc3: String? = null,
    var desc4: String? = null,
) : Serializable
