/*
 * Holds one carousel page of the learn-more screen: a title, an image URL and a description.
 */
package com.dorrino.b2b.components.journal.model

data class JournalLearnMoreCarousalData(
    val title: String,
    val imageURL: String,
    val description: String
)
