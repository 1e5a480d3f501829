package functions

/** Joins the given parts into one string, each as its toString (null as "null"). */
object StringConcat {
    @JvmStatic
    fun of(vararg parts: Any?): String {
        val builder = StringBuilder()
        for (part in parts) builder.append(part)
        return builder.toString()
    }
}
