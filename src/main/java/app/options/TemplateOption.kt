/*
 * Draws one selectable row of a template list and forwards taps to caller callbacks. The first
 * overload builds the row from its arguments. The second takes a Composer, a changed value and a
 * defaults bit mask. It resolves the masked arguments to their declared defaults inside
 * callComposable and then calls the first overload, so both overloads draw the same row.
 */
package app.options

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import components.AppText

/**
 * One option of the Choose Template sheet: its icon, title and description; tapping the row runs
 * [onClick]. A [selected] option is drawn on the highlight background; [showInfo] adds an info
 * mark at the end that runs [onInfoClick].
 */
@Composable
fun TemplateOption(
    title: String,
    description: String,
    iconRes: Int,
    selected: Boolean = false,
    showInfo: Boolean = false,
    onInfoClick: (() -> Unit)? = null,
    onClick: () -> Unit
) {
    // The background is added before clickable and padding, so the highlight covers the whole row,
    // padding included.
    var rowModifier = Modifier.fillMaxWidth()
    if (selected) rowModifier = rowModifier.background(colorResource(2131100815))
    Row(
        modifier = rowModifier
            .clickable(onClick = onClick)
            .padding(dimensionResource(2131166626)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(iconRes), contentDescription = title, modifier = Modifier.size(dimensionResource(2131166642)))
        Spacer(modifier = Modifier.width(dimensionResource(2131166626)))
        // The weight gives the text column all the width the icon and spacer leave, which keeps
        // the info mark at the row's end.
        Column(modifier = Modifier.weight(1f)) {
            AppText(text = title, isBold = true)
            AppText(text = description)
        }
        // Both conditions are needed: showInfo without an onInfoClick draws no info mark.
        if (showInfo && onInfoClick != null) {
            Text(text = "i", modifier = Modifier.clickable(onClick = onInfoClick).padding(dimensionResource(2131166626)))
        }
    }
}

/** TemplateOption in compiled form; the defaults bits 8 (selected), 16 (showInfo), 32 (onInfoClick) keep the defaults. */
@JvmName("TemplateOptionCompiled")
fun TemplateOption(
    title: String,
    description: String,
    iconRes: Int,
    selected: Boolean,
    showInfo: Boolean,
    onInfoClick: (() -> Unit)?,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Int
) = callComposable(composer) {
    // Each set bit replaces its argument with the declared default. For example, defaults 24 (8 +
    // 16) forwards selected = false and showInfo = false but keeps the passed onInfoClick.
    TemplateOption(
        title,
        description,
        iconRes,
        if (defaults and 8 != 0) false else selected,
        if (defaults and 16 != 0) false else showInfo,
        if (defaults and 32 != 0) null else onInfoClick,
        onClick
    )
}
