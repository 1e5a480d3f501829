/*
 * One tour step: an id, its description text, and a lambda returning the current target rectangle
 * or null.
 */
package app.coachmark

import androidx.compose.ui.geometry.Rect

data class CoachmarkStep(
    val id: String,
    val description: String,
    val targetProvider: () -> Rect?
)
