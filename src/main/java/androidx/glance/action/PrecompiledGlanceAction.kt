package androidx.glance.action

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable

// Glance's lambda action in the compiled form the code calls it in (no key).

fun action(block: () -> Unit, composer: Composer): Action = callComposable(composer) { action(block = block) }
