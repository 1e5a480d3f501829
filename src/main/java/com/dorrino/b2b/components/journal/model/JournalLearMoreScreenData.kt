/*
 * Holds mutable settings and carousel pages for a journal learn-more screen, defaulting to false
 * or empty.
 */
package com.dorrino.b2b.components.journal.model

data class JournalLearMoreScreenData(
    var isTipsFlow: Boolean = false,
    var source: String = "",
    var isOnboarding: Boolean = false,
    var carouselList: List<JournalLearnMoreCarousalData> = listOf()
)
