package app.pointer

/** Where a laid-out element ended up: its vertical bounds in dp, measured from the window's top. */
class PointerResult(val vertical: VerticalBounds) {

    /** The top and bottom edge of an element, in dp from the window's top. */
    class VerticalBounds(val top: Float, val bottom: Float) {
        /** How far down the element reaches: its bottom edge. */
        fun offset(): Float = bottom
    }
}
