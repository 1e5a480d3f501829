package com.dorrino.b2b.model

import java.io.Serializable

/**
 * One statement of the ranking screen: its heading and the rank the user gave it on the slider.
 */
class Screen136Model : Serializable {
    /** Set on the statements kept in the ordered result. */
    var included: Boolean = false
    var headingTxt: String = ""
    var rank: Int = 0
}
