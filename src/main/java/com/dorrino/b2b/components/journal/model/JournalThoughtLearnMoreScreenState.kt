package com.dorrino.b2b.components.journal.model

/**
 * The two steps of the thought journal's learn-more screen: the explanation pages first, then the
 * summary "in a nutshell", after which the user goes on.
 */
enum class JournalThoughtLearnMoreScreenState {
    LEARNING_MORE,
    NUTSHELL
}
