/*
 * Pairs an item's vertical arc offset with its tilt angle in radians.
 */
package app.ui.actions

data class YComponentData(val yPosition: Int, val angle: Double)
