package app.composables

import app.runtime.ComposeRecomposeScope
import app.runtime.Composer

/**
 * A composable body held as a value: [call] runs it in the given recompose scope with the composer,
 * passing the event type it was dispatched for (MediaBundleHelper.dispatchEvent calls it before the
 * composer's flags are applied).
 */
fun interface ComposableLambda {
    fun call(scope: ComposeRecomposeScope, composer: Composer, eventType: Int)
}
