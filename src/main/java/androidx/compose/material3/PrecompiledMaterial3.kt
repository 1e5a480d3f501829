package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.callComposable

// MaterialTheme in the compiled form the code calls it in; a null argument takes the theme's current value.

fun MaterialTheme(
    colorScheme: ColorScheme?,
    shapes: Shapes?,
    typography: Typography?,
    content: (Composer, Int) -> Any?,
    composer: Composer,
    changed: Int,
) = callComposable(composer) {
    MaterialTheme(
        colorScheme ?: MaterialTheme.colorScheme,
        shapes ?: MaterialTheme.shapes,
        typography ?: MaterialTheme.typography,
    ) { content(currentComposer, 0) }
}
