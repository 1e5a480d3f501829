package types

object ObjectTypeChecker {

    /** True for a Java or Kotlin array of any element type. */
    fun isArray(value: Any?): Boolean = value != null && value.javaClass.isArray
}
