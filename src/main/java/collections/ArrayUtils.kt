package collections

/** Small array helpers, the counterpart of [ListUtils] for arrays. */
object ArrayUtils {

    /** Whether [array] holds an element equal to [value]. */
    @JvmStatic
    fun <T> contains(value: T, array: Array<out T>): Boolean = array.contains(value)
}
