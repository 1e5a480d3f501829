package app.deactivation

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.dorrino.b2b.R
import app.analytics.AnalyticsHelper
import app.ui.components.IconTextButton
import app.ui.components.ParagraphText
import app.ui.modifier.dialogBody
import app.ui.text.CheckableText
import app.ui.text.HighlightedPhrasesText

@Composable
fun PostDeactivationDialog(
    onUnderstood: () -> Unit,
    onContactClick: (String) -> Unit
) {
    // The Unit key makes the view event fire once when the dialog enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        val bundle = Bundle()
        bundle.putString("platform", "android_app")
        bundle.putString("source", "home_screen")
        AnalyticsHelper.logEvent("emp_deboarded_info_view", bundle)
    }
    
    // The order of the modifiers matters. Padding comes before clip and background, so the rounded
    // white card is inset from the edges and the padding area stays transparent.
    Column(
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.padding_large))
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_medium)))
            .background(Color.White)
    ) {
        // Banner image
        Image(
            painter = painterResource(R.drawable.post_deactivation_banner),
            contentDescription = "Post Deactivation Banner",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )

        // Content
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .dialogBody()
                .padding(dimensionResource(R.dimen.padding_large))
        ) {
            // Here the checkbox is always shown, and the text is a fixed literal rather than a
            // string resource.
            CheckableText(
                hasCheckBox = true,
                text = "Continue your experience with Brightpath."
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_medium)))

            // Content text
            val paragraphColor = colorResource(R.color.always_black)
            // The dimension's raw value is reused as sp. A 14dp resource becomes 14.sp, so the
            // text follows the font scale.
            val paragraphFontSize = dimensionResource(R.dimen.text_size_body).value.sp
            // This one spacing value is shared between bullets so the gaps stay equal.
            val itemSpacing = dimensionResource(R.dimen.padding_small)
            Column {
                BulletPointItem {
                    ParagraphText(
                        text = stringResource(R.string.post_deactivation_text1),
                        color = paragraphColor,
                        fontSize = paragraphFontSize
                    )
                }

                Spacer(modifier = Modifier.size(itemSpacing))

                BulletPointItem {
                    ParagraphText(
                        text = stringResource(R.string.post_deactivation_text2),
                        color = paragraphColor,
                        fontSize = paragraphFontSize
                    )
                }

                Spacer(modifier = Modifier.size(itemSpacing))

                // Support section
                BulletPointItem {
                    val supportContactsText = stringResource(R.string.support_contacts_text)
                    // These literals must match substrings of supportContactsText exactly to be
                    // highlighted. The matched phrase itself is passed to onContactClick.
                    val supportContacts = listOf("support@brightpath.example", "+91-0000000000")
                    val supportLinkColor = colorResource(R.color.colorAccent)
                    // With no indication, tapping a contact shows no ripple.
                    HighlightedPhrasesText(
                        text = supportContactsText,
                        phrases = supportContacts,
                        onClick = { onContactClick(it) },
                        linkColor = supportLinkColor,
                        useNoIndicationInteraction = true
                    )
                }
            }
        }

        // Understood button
        val textColor = colorResource(R.color.always_white)
        // Being aligned inside the outer Column, the button sits centred below the padded body. It
        // has no top padding because the body already ends with padding.
        IconTextButton(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterHorizontally)
                .padding(
                    start = dimensionResource(R.dimen.padding_large),
                    end = dimensionResource(R.dimen.padding_large),
                    bottom = dimensionResource(R.dimen.padding_large)
                ),
            colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.colorSecondary)),
            onClick = { onUnderstood() },
            titleText = "UNDERSTOOD",
            titleTextColor = textColor
        )
    }
}
