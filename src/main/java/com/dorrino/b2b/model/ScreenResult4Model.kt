package com.dorrino.b2b.model

import java.io.Serializable

class ScreenResult4Model(var date: Long): Serializable {
    var text: String? = null

    /**
     * Secondary constructor sets text in one step; otherwise text stays null.
     */
    constructor(date: Long, text1: String) : this(date) {
        this.text = text1
    }

}
