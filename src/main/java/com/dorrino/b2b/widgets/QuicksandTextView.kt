package com.dorrino.b2b.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dorrino.b2b.utils.AssetProviderSingleton

/** A text view in the app's Quicksand font (bold when its text style is bold). */
open class QuicksandTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        useQuicksandFont()
    }

    /** Shows the text in the Quicksand face named [fontName] ("Quicksand-Bold.ttf", "Quicksand-Medium.ttf" ...). */
    fun setFont(fontName: String) {
        AssetProviderSingleton.getTypeface(context, fontName)?.let { typeface = it }
    }
}
