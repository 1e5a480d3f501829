package app.runtime

/**
 * Holds the flags applied to a composition after its body ran (MediaBundleHelper.dispatchEvent
 * applies the caller's flags once the composable was called). Applying adds the given bits to the
 * ones already set.
 */
class Composer {
    @JvmField
    var flags: Int = 0

    fun applyFlags(flags: Int) {
        this.flags = this.flags or flags
    }
}
