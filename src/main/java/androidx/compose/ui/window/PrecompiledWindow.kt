package androidx.compose.ui.window

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.callComposable

// Dialog in the compiled form the code calls it in; a set bit of defaults takes that parameter's default.

fun Dialog(
    onDismissRequest: () -> Unit,
    properties: DialogProperties?,
    content: (Composer, Int) -> Any?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = callComposable(composer) {
    Dialog(onDismissRequest, if (defaults and 2 != 0) DialogProperties() else properties!!) { content(currentComposer, 0) }
}
