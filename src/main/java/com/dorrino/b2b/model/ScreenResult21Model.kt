package com.dorrino.b2b.model

import java.io.Serializable

/**
 * One saved result of the urgent/important sorting screen: when it was saved (seconds), the
 * screen's title, the headings of its four quadrants (important and urgent, important, urgent,
 * neither) with the description shown under each, and the sorted items.
 */
data class ScreenResult21Model(
    var date: Long = 0L,
    var title: String? = null,
    var heading1: String? = null,
    var heading2: String? = null,
    var heading3: String? = null,
    var heading4: String? = null,
    var desc1: String? = null,
    var desc2: String? = null,
    var desc3: String? = null,
    var desc4: String? = null,
    var items: ArrayList<ScreenResult21ItemModel> = ArrayList(),
) : Serializable

/** One item of a sorting result, with the two flags that place it in a quadrant. */
data class ScreenResult21ItemModel(
    var text: String = "",
    var important: Boolean = false,
    var urgent: Boolean = false,
) : Serializable
