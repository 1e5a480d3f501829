package app.library.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

/** Fixed items of the collections list, in compiled form (scope, composer, changed). */
object CollectionItemHolder {
    /** The list's first item: the gap above the first collection card, as tall as the gap between cards. */
    val header: (LazyItemScope, Composer, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Spacer(Modifier.height(dimensionResource(2131166636, composer)), composer)
        }
    }
}
