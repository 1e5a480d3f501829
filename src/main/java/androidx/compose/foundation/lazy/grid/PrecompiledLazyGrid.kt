package androidx.compose.foundation.lazy.grid

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

// Lazy grid items whose content the code passes in compiled form (scope, index, composer, changed).

fun LazyGridScope.items(
    count: Int,
    key: ((Int) -> Any)?,
    span: (LazyGridItemSpanScope.(Int) -> GridItemSpan)?,
    contentType: (Int) -> Any?,
    itemContent: (LazyGridItemScope, Int, Composer, Int) -> Any?,
) = items(count, key, span, contentType) { index -> itemContent(this, index, currentComposer, 0) }
