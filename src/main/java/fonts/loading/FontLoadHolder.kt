package fonts.loading

import android.graphics.Typeface

/** Holds the callback that a font load reports its typeface to; a null callback drops the result. */
class FontLoadHolder(var callback: Callback?) {
    fun interface Callback {
        fun onTypefaceLoaded(typeface: Typeface)
    }
}
