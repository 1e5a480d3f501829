package fragments

/** A screen that takes the back press first; false from [canGoBack] means it handled the press. */
interface BackPressHandler {
    fun canGoBack(): Boolean
}
