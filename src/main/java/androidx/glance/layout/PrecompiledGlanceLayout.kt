package androidx.glance.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.callComposable
import androidx.glance.GlanceModifier

// Glance Box in the compiled form the code calls it in; a set bit of defaults takes that parameter's default.

fun Box(
    modifier: GlanceModifier?,
    contentAlignment: Alignment?,
    content: (Composer, Int) -> Any?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = callComposable(composer) {
    Box(
        if (defaults and 1 != 0) GlanceModifier else modifier!!,
        if (defaults and 2 != 0) Alignment.TopStart else contentAlignment!!,
    ) { content(currentComposer, 0) }
}
