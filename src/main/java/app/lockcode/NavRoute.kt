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
}
