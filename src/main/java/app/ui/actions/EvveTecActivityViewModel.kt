package app.ui.actions

/** An action run with no arguments (ActionDispatcher kind 1). */
fun interface EvveTecActivityViewModel {
    operator fun invoke()
}
