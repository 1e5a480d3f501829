package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher the splash screen's device security check is run on. */
object DispatcherProvider2 {
    @JvmField
    val instance: CoroutineDispatcher = Dispatchers.IO
}
