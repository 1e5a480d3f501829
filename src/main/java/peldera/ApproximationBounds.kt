/*
 * Holds a lower and an upper value of one covariant type.
 */
package peldera

data class ApproximationBounds<out T>(
    val lower: T,
    val upper: T
)
