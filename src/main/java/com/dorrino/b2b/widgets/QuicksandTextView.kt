package com.dorrino.b2b.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.dorrino.b2b.R

/** A text view in the app's Quicksand font (bold when its text style is bold). */
open class QuicksandTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        useQuicksandFont()
    }

    /**
     * Sets the font named by its file ("Quicksand-Bold.ttf", "Quicksand-Medium.ttf" ...): bold
     * names take quicksand_bold, Alegreya names alegreya_bold, any other Quicksand weight
     * quicksand_regular.
     */
    fun setFont(fontName: String) {
        val name = fontName.lowercase()
        val fontRes = when {
            name.startsWith("alegreya") -> R.font.alegreya_bold
            name.contains("bold") -> R.font.quicksand_bold
            else -> R.font.quicksand_regular
        }
        val font = ResourcesCompat.getFont(context, fontRes) ?: return
        typeface = font
    }
}
