package com.dorrino.b2b.model

import java.io.Serializable

/**
 * The result of the urgent/important matrix screen: when it was saved (seconds), the items the user
 * sorted, and the title, the four quadrant headings and the text built for each quadrant.
 */
class ScreenResult21Model(var date: Long, var items: ArrayList<UrgentImportantModel>) : Serializable {
    var title: String? = null
    var heading1: String? = null
    var desc1: String? = null
    var heading2: String? = null
    var desc2: String? = null
    var heading3: String? = null
    var desc3: String? = null
    var heading4: String? = null
    var desc4: String? = null
}
