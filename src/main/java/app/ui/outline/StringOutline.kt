package app.ui.outline

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

/** A string resource read inside its own replace group, for content in compiled form. */
object StringOutline {
    @JvmStatic
    fun groupString(composer: Composer, key: Int, id: Int, content: Composer): String {
        composer.startReplaceGroup(key)
        val text = stringResource(id, content)
        composer.endReplaceGroup()
        return text
    }
}
