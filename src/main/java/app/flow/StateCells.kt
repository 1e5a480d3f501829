package app.flow

import kotlinx.coroutines.flow.MutableStateFlow

/** Makes the cells that hold one current value, read and swapped atomically. */
object StateCells {
    fun <T> create(initial: T): MutableStateFlow<T> = MutableStateFlow(initial)
}
