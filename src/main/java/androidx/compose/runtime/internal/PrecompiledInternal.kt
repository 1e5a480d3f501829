package androidx.compose.runtime.internal

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable

// rememberComposableLambda in the compiled form the code calls it in (explicit composer); the
// three-argument form is the tracked one.

fun rememberComposableLambda(key: Int, tracked: Boolean, block: Any, composer: Composer): ComposableLambda =
    callComposable(composer) { rememberComposableLambda(key, tracked, block) }

fun rememberComposableLambda(key: Int, block: Any, composer: Composer): ComposableLambda =
    rememberComposableLambda(key, true, block, composer)
