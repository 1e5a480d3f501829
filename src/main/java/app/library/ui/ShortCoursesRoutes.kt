package app.library.ui

import kotlinx.serialization.Serializable

/** Navigation destination of the breathing-exercise library, opened from the short-courses header. */
@Serializable
data object BreathLibrary

/** Navigation destination of the journal library, opened from the short-courses header. */
@Serializable
data object JournalLibrary
