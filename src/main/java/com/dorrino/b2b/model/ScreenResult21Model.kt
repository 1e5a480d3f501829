package com.dorrino.b2b.model

import java.io.Serializable

/**
 * One saved result of the urgent/important sorting screen: when it was saved (seconds), the
 * headings of its four quadrants (important and urgent, important, urgent, neither), and the
 * sorted items.
 */
data class ScreenResult21Model(
    var date: Long,
    var heading1: String?,
    var heading2: String?,
    var heading3: String?,
    var heading4: String?,
    var items: ArrayList<ScreenResult21ItemModel>,
) : Serializable

/** One item of a sorting result, with the two flags that place it in a quadrant. */
data class ScreenResult21ItemModel(
    var text: String,
    var important: Boolean,
    var urgent: Boolean,
) : Serializable
