package app.profile.ui

/**
 * The content-type function of a lazy list's items that gives no content type: every item answers
 * null.
 */
object NullResultFunction : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
