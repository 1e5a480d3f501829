package validation

/** Checks of the values handed to the range helpers (MultiCallback2.checkRanges). */
object Validator {
    /** A range bound or offset must not be negative. */
    @JvmStatic
    fun checkValue(value: Int) {
        require(value >= 0) { "Value must not be negative, was $value" }
    }
}
