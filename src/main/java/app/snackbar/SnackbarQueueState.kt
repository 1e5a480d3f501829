package app.snackbar

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.RecomposeScope

/**
 * The snackbars a host fades in and out: the one shown now, the items still on screen (the
 * leaving ones included) and the scope to recompose when the items change.
 */
class SnackbarQueueState {
    var current: SnackbarData? = null

    val items = mutableListOf<Item>()

    var scope: RecomposeScope? = null

    /** One snackbar on screen, keyed by its message. */
    class Item(val key: SnackbarData?)
}
