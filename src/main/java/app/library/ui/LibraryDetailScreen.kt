/*
 * Builds the library detail screen as a full-size column. System back and the header's back icon
 * both call onBackPopBackStack, so both routes share one navigation action. The list body is
 * handed to MultiCaseLambda together with the view model and click handler.
 */
package app.library.ui

import app.library.MultiCaseLambda
import app.library.viewmodel.LibraryComposeViewModel
import app.actions.LibraryCollectionClickHandler
import components.AppText
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

/**
 * Detail screen: a header row with back icon and title, above a lazy list whose content comes from
 * MultiCaseLambda (kind 2, the collection list).
 */
@Composable
fun showDetailScreen(
    libraryViewModel: LibraryComposeViewModel,
    clickHandler: LibraryCollectionClickHandler?,
    onBackPopBackStack: () -> Unit,
) {
    // BackHandler catches the system back press while this screen is composed, instead of letting
    // it reach the default handling.
    BackHandler { onBackPopBackStack() }

    LaunchedEffect(Unit) {
    }

    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(2131099947))
                .padding(dimensionResource(2131166626))
        ) {

            // Modifier order matters here. Clip comes before clickable, so the ripple is clipped
            // to a circle over the full icon size. Padding comes last, so the drawn icon is inset
            // while the touch area stays the full size.
            Image(
                painter = painterResource(2131231539),
                contentDescription = "Back button icon",
                colorFilter = ColorFilter.tint(colorResource(2131100814)),
                modifier = Modifier
                    .size(dimensionResource(2131166642))
                    .clip(CircleShape)
                    .clickable { onBackPopBackStack() }
                    .padding(dimensionResource(2131166645)),
            )

            Spacer(modifier = Modifier.width(dimensionResource(2131166658)))

            // The title is kept to a single line with an ellipsis. Its font size reuses the
            // numeric value of a dimension, so a 16dp resource becomes 16.sp and follows font
            // scaling.
            AppText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(2132018468),
                color = colorResource(2131100814),
                fontSize = dimensionResource(2131167085).value.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start,
            )
        }

        // The content lambda builds a MultiCaseLambda with kind 2 and applies it to this
        // LazyListScope each time the list content is recomputed.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(2131099937)),
            content = { MultiCaseLambda(2, libraryViewModel, clickHandler)(this) }
        )
    }
}
