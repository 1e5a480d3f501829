package com.dorrino.b2b.model

import java.io.Serializable

/** One saved result of the seven-answer template screen: when it was saved (seconds) and the answers in order. */
data class ScreenResult19Model(
    var date: Long,
    var answer1: String,
    var answer2: String,
    var answer3: String,
    var answer4: String,
    var answer5: String,
    var answer6: String,
    var answer7: String,
) : Serializable
