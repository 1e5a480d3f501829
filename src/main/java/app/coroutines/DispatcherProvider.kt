package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher the app's background work (goal triggers and the like) is launched on. */
object DispatcherProvider {
    @JvmField
    val background: CoroutineDispatcher = Dispatchers.Default
}
