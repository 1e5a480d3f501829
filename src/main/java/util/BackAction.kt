package util

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** A system back press of the screen's host, kept across recompositions. */
@Composable
fun rememberBackAction(): () -> Unit {
    val owner = LocalOnBackPressedDispatcherOwner.current
    return remember(owner) { { owner?.onBackPressedDispatcher?.onBackPressed() } }
}
