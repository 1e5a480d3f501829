package com.dorrino.b2b.model

/**
 * One item of a template's pros or cons list: what the user wrote and how much it weighs to them
 * (the dialog's score, from 1).
 */
data class ProsAndConsModel(
    val description: String,
    val score: Int
)
