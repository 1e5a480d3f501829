package app.journal.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import widgets.SizedSpacer

/**
 * The content VisibilityComposables animates in, in compiled form: a spacer of the section gap,
 * like EditDateVisibilityComposables' content, so the animation opens blank space.
 */
fun AnimatedSectionContent(composer: Composer, changed: Int) {
    SizedSpacer(Modifier.size(dimensionResource(2131166636, composer)), composer, 0)
}
