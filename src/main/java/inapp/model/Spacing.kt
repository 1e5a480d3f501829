package inapp.model

/** Spacing (margin or padding) on each side of an in-app widget. */
data class Spacing(val left: Double, val right: Double, val top: Double, val bottom: Double)
