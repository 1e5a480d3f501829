package com.dorrino.b2b.utils

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.dorrino.b2b.R

/**
 * The app's fonts by their file names ("Quicksand-Bold.ttf", "Quicksand-Medium.ttf"), loaded once:
 * bold names give quicksand_bold, the other Quicksand weights quicksand_regular.
 */
object AssetProviderSingleton {
    private val typefaces = HashMap<String, Typeface?>()

    @JvmStatic
    fun getTypeface(context: Context, name: String): Typeface? = synchronized(typefaces) {
        typefaces.getOrPut(name) {
            val font = if (name.contains("Bold", ignoreCase = true)) R.font.quicksand_bold else R.font.quicksand_regular
            ResourcesCompat.getFont(context, font)
        }
    }
}
