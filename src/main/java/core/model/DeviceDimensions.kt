package core.model

/**
 * Contains the view height and width.
 */
data class DeviceDimensions(
    var width: Int,
    var height: Int,
) {
    /**
     * Prints as ViewDimension, not DeviceDimensions; width and height stay mutable.
     */
    override fun toString(): String {
        return "ViewDimension(width=$width, height=$height)"
    }
}
