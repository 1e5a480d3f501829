package com.dorrino.b2b.components.goals.model

/** One goal of the catalogue: its id and the text the goals dashboard shows for it. */
data class GoalCatalogueItem(
    val goalId: String = "",
    val dashboardTxt: String = "",
)
