package app.tasks5

/**
 * The mode argument is not used.
 */
class StateContainer(mode: Int) {
    val source: StateSource = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.g()
    val initialState: StateHolder.Initial = StateHolder.Initial

    companion object
}
