package layout

import androidx.compose.ui.text.TextRange

/** The text range a scroll keeps in view. */
class ScrollHolder(var range: TextRange)
