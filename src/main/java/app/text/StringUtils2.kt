package app.text

/**
 * Null-safe text checks shared by the SDK runners and the profile screens: a null value counts as
 * empty and blank.
 */
object StringUtils2 {

    /** True for null, "" and text made only of whitespace. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()

    /** True for null and "". */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    /** Same check as isEmpty, under the name the avatar sheet uses. */
    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = isEmpty(text)
}
