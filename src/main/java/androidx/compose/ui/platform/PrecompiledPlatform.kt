package androidx.compose.ui.platform

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

// ComposeView content that the code passes in compiled form (composer, changed).

fun ComposeView.setContent(content: (Composer, Int) -> Any?) = setContent { content(currentComposer, 0) }
