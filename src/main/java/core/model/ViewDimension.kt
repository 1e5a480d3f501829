package core.model

/** A view's size in pixels. */
data class ViewDimension(val width: Int, val height: Int)
