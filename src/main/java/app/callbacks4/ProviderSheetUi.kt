/*
 * Draws one tappable row per provider in a Compose sheet: a circular photo loaded from a URL, then
 * the name and a role label in a column that takes the spare width, then an unread-count badge
 * when the count is positive. ProviderListItem is the composable itself, and providerListItem lets
 * code holding an explicit Composer call it with the same arguments in the same order.
 */
package app.callbacks4

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.quicksand.BodyText
import app.quicksand.CaptionText
import app.quicksand.TitleText
import coil.compose.AsyncImage

/**
 * The rows of the sheet that lists the user's assigned providers (to open a chat): photo, name,
 * the kind of provider and, while there are unread messages, their count in a badge. A tap on the
 * row runs onClick.
 */
object ProviderSheetUi {

    @Composable
    fun ProviderListItem(
        chatCount: Int,
        imageUrl: String,
        name: String,
        specialization: String,
        onClick: () -> Unit,
    ) {
        // The whole row is the click target. The same dimension resource is used for this
        // horizontal padding and for the gap after the photo, so the two spaces change together.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = dimensionResource(2131166626)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Crop scales the image to fill the fixed square, and the circle clip cuts off
            // anything outside it.
            AsyncImage(
                model = imageUrl,
                contentDescription = stringResource(2132019822),
                modifier = Modifier.size(dimensionResource(2131166648)).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
            // Weight 1 with fill takes all the width the photo, spacer and badge leave, so the
            // badge stays at the row's end and a long name wraps inside the column.
            Column(modifier = Modifier.weight(1f, true)) {
                // A name longer than two lines is cut at two.
                TitleText(isBold = true, text = name, color = colorResource(2131100693), maxLines = 2)
                // The same labels as the provider cards: therapist, psychiatrist, else the generic one.
                CaptionText(
                    text = stringResource(
                        if (specialization == "therapist") 2132019841
                        else if (specialization == "psychiatrist") 2132019836
                        else 2132019818
                    ),
                    color = colorResource(2131100692)
                )
            }
            // A count of zero or below shows no badge at all, not one reading 0. A count of 3
            // shows "3".
            if (chatCount > 0) {
                // Padding is only horizontal, so for a wide count the circle clip rounds the
                // shorter sides and gives a pill shape.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(colorResource(2131099948))
                        .padding(horizontal = dimensionResource(2131166645)),
                    contentAlignment = Alignment.Center
                ) {
                    BodyText(isBold = true, text = chatCount.toString(), color = Color.White)
                }
            }
        }
    }

    /** ProviderListItem as compiled-form code calls it (explicit composer). */
    @JvmStatic
    fun providerListItem(
        chatCount: Int,
        imageUrl: String,
        name: String,
        specialization: String,
        onClick: () -> Unit,
        composer: Composer,
        changed: Int,
    ) = callComposable(composer) {
        // The composable runs within the given composer.
        ProviderListItem(chatCount, imageUrl, name, specialization, onClick)
    }
}
