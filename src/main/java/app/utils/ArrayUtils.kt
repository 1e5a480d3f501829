package app.utils

/** Array helpers of the screens that extend a view's settings (an edit text's input filters). */
object ArrayUtils {
    /**
     * A new array of the same element type as [array] holding [element] first and then the items
     * of [array] in order; [array] itself is left unchanged.
     */
    @JvmStatic
    fun prepend(element: Any?, array: Array<*>): Array<*> {
        @Suppress("UNCHECKED_CAST")
        val result = java.lang.reflect.Array.newInstance(array.javaClass.componentType!!, array.size + 1) as Array<Any?>
        result[0] = element
        System.arraycopy(array, 0, result, 1, array.size)
        return result
    }
}
