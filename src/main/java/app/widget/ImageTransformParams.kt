package app.widget

/**
 * How a loaded in-app image is shaped: the radius of its rounded corners.
 */
data class ImageTransformParams(
    val radius: Double
)
