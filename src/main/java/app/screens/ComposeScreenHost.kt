package app.screens

import androidx.compose.runtime.Composer

/**
 * A screen whose content is drawn in compose, in compiled form: [content] emits the screen with the
 * given composer, and is what its restart scope calls again when the screen recomposes.
 */
interface ComposeScreenHost {
    fun content(changed: Int, composer: Composer)
}
