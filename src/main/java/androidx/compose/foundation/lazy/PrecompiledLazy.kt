package androidx.compose.foundation.lazy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

// Lazy list items whose content the code passes in compiled form (scope, [index,] composer, changed).

fun LazyListScope.item(key: Any?, contentType: Any?, content: (LazyItemScope, Composer, Int) -> Any?) =
    item(key, contentType) { content(this, currentComposer, 0) }

fun LazyListScope.items(
    count: Int,
    key: ((Int) -> Any)? = null,
    contentType: (Int) -> Any?,
    itemContent: (LazyItemScope, Int, Composer, Int) -> Any?,
) = items(count, key, contentType) { index -> itemContent(this, index, currentComposer, 0) }
