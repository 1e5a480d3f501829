package com.dorrino.b2b.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/** A check box in the app's Quicksand font (bold when its text style is bold). */
open class QuicksandCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr) {
    init {
        useQuicksandFont()
    }
}
