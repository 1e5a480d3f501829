package app.lockcode

import kotlinx.serialization.Serializable

/**
 * Routes are serializable so the type-safe composable<T> destinations in the lock code NavHost can
 * use them.
 */
@Serializable
sealed class NavRoute {
    @Serializable
    data object Home : NavRoute()
    @Serializable data object Pin: NavRoute()

    /** The two destinations under the names the lock view model and collectors use. */
    companion object {
        val HomeRoute = Home
        val PinRoute = Pin
    }
}
