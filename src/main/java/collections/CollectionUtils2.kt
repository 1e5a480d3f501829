package collections

/**
 * List helpers of the result screens. Logged results are kept oldest first; the screens show
 * them newest first, so both helpers turn a list around in place.
 */
object CollectionUtils2 {

    /** Puts the logged results of [list] newest first. */
    @JvmStatic
    fun sortList(list: MutableList<*>) {
        java.util.Collections.reverse(list)
    }

    /** Puts the rows of [list] in showing order: the latest first. */
    @JvmStatic
    fun reorder(list: MutableList<*>) {
        java.util.Collections.reverse(list)
    }
}
