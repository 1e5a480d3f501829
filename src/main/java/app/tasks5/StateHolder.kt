package app.tasks5

/**
 * The mode argument is not used.
 */
class StateContainer(mode: Int) {
    val source: StateSource = kotlin.jvm.internal.l_2.g()
    val initialState: StateHolder.Initial = StateHolder.Initial

    companion object
}
