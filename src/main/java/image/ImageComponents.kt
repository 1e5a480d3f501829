package image

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/**
 * Images in the compiled form their callers use (PinSetScreenKt): a set bit of [defaults] means
 * the caller left that parameter out (bit 3 the colour filter, bit 4 the content scale).
 */
object ImageComponents {

    fun image(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier?,
        colorFilter: ColorFilter?,
        contentScale: ContentScale?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = callComposable(composer) {
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = modifier ?: Modifier,
            contentScale = if (defaults and 16 != 0 || contentScale == null) ContentScale.Fit else contentScale,
            colorFilter = if (defaults and 8 != 0) null else colorFilter,
        )
    }
}
