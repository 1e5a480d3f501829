package app.callbacks

/** Receives the new state a control asks for (a toggle's next checked value). */
fun interface ResultHandler {
    fun onResult(checked: Boolean)
}
