/*
 * Holds one shared composable lambda, typed as a RowScope extension so it can be passed straight
 * as a Material button's content slot, which is how the dependents list footer uses it for its add
 * button. The lambda nests its own Row, so the icon and label stay vertically centred and spaced
 * apart whatever arrangement the enclosing button row applies.
 */
package app.familymember

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.dialogs.LabelText

object ComposableHolder {
    // Content of the "add linked account" outlined button: tinted icon followed by its label
    val outlinedButtonContent: @Composable RowScope.() -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131166645))
        ) {
            // The icon tint and the label text use the same color resource, so the icon and the
            // label always render in one matching colour.
            Image(
                painter = painterResource(2131232259),
                contentDescription = stringResource(2132017258),
                modifier = Modifier.size(dimensionResource(2131166636)),
                colorFilter = ColorFilter.tint(colorResource(id = 2131100678))
            )
            LabelText(text = stringResource(2132017259), color = colorResource(id = 2131100678))
        }
    }
}
