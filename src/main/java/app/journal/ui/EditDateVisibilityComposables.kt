/*
 * Holds one shared composable lambda for AnimatedVisibility content that shows only a blank spacer
 * of fixed size.
 */
package app.journal.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import widgets.SizedSpacer

internal object EditDateVisibilityComposables {
    /**
     * The lambda is built once, with a fixed key and tracking turned off, and callers reuse this
     * single instance.
     */
    val visibilityContent = composableLambdaInstance(1383702160, false, EditDateVisibilityContent)

    internal object EditDateVisibilityContent : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

        override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, i: Int) {
            SizedSpacer(Modifier.size(dimensionResource(2131166636, composer)), composer, 0)
        }
    }
}
