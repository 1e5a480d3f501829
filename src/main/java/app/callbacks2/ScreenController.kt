package app.callbacks2

/**
 * A screen made of pages that click handlers move between: selectPage shows the page at an index
 * (0 is the first), showScreen switches to the screen of the given number.
 */
interface ScreenController {
    fun selectPage(index: Int)

    fun showScreen(index: Int)
}
