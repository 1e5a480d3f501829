package com.dorrino.b2b.components.journal.model

import androidx.annotation.DrawableRes

/**
 * One page of the journal's learn-more carousel: its title and the drawable shown for it.
 */
data class CarouselListItem(
    val title: String = "",
    @DrawableRes val image: Int = 0
)
