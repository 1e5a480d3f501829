package app.views

/** A screen part that handles a tap on its own view (ClickDispatcher4 kind 5 forwards the click). */
interface ViewController {
    fun handleClick()
}
