@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.zenlemex

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Restart callback that draws the section title again with the stored arguments.
class TextShowFunction(val text: String, val style: Int, val changed: Int) : Function2<Composer, Int, Unit> {

    override operator fun invoke(p0: Composer, p1: Int) {
        // Setting bit 1 of the changed flags forces this restart pass to recompose the title even
        // if the arguments look unchanged.
        PlaceholderScreens.SectionTitle(text, style, p0, updateChangedFlags(changed or 1))
    }
}
