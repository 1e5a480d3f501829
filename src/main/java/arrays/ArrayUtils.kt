package arrays

/** Array helpers of the in-app module. */
object ArrayUtils {

    /**
     * One array holding, in order, the items of every array among [parts]; a part that is not an
     * array is taken as one item, and null parts are skipped.
     */
    @JvmStatic
    fun merge(vararg parts: Any?): Array<Any?> {
        val result = ArrayList<Any?>()
        for (part in parts) {
            when (part) {
                null -> {}
                is Array<*> -> result.addAll(part)
                else -> result.add(part)
            }
        }
        return result.toTypedArray()
    }
}
