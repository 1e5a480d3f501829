/*
 * Provides one shared composable lambda for a text button's RowScope content, showing a single
 * string resource as its text.
 */
package app.journal.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import components.AppText

internal object TextButtonComposables {
    /**
     * Built once, with a fixed key and tracking turned off, so every button that uses it shares
     * this instance.
     */
    val textButtonContent = composableLambdaInstance(-968879692, false, TextButtonContent)

    internal object TextButtonContent : Function3<RowScope, Composer, Int, Unit> {
        // The font size is the dimension resource's value used as sp.
        override fun invoke(p1: RowScope, p2: Composer, p3: Int) = callComposable(p2) {
            AppText(
                text = stringResource(2132019484),
                fontSize = dimensionResource(2131167110).value.sp
            )
        }
    }
}
