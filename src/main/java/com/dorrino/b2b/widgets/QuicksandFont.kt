package com.dorrino.b2b.widgets

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.dorrino.b2b.R

/**
 * Sets the Quicksand font on a text view: quicksand_bold where the layout asks for a bold text
 * style, quicksand_regular otherwise. An italic style is kept on top of the font.
 */
internal fun TextView.useQuicksandFont() {
    val style = typeface?.style ?: 0
    val font = ResourcesCompat.getFont(
        context,
        if (style and android.graphics.Typeface.BOLD != 0) R.font.quicksand_bold else R.font.quicksand_regular
    ) ?: return
    setTypeface(font, style and android.graphics.Typeface.ITALIC)
}
