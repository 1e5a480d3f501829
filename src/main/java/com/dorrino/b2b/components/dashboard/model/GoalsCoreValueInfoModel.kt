/*
 * Pairs core value content text with an Int card image value.
 */
package com.dorrino.b2b.components.dashboard.model

data class GoalsCoreValueInfoModel(
    val content: String,
    val cardImage: Int
)
