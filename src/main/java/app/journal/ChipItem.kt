/*
 * Immutable chip state: a text label paired with a selection flag.
 */
package app.journal

data class ChipItem(val label: String, val isSelected: Boolean)
