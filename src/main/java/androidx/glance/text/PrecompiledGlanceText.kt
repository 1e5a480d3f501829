package androidx.glance.text

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.glance.GlanceModifier

// Glance Text in the compiled form the code calls it in; a set bit of defaults takes that parameter's default.

fun Text(
    text: String,
    modifier: GlanceModifier?,
    style: TextStyle?,
    maxLines: Int,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = callComposable(composer) {
    Text(
        text,
        if (defaults and 2 != 0) GlanceModifier else modifier!!,
        if (defaults and 4 != 0) TextDefaults.defaultTextStyle else style!!,
        if (defaults and 8 != 0) Int.MAX_VALUE else maxLines,
    )
}
