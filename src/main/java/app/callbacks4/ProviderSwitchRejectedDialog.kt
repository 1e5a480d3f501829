/*
 * Shows a modal about a declined provider change. It is built as one Column: a header with a title
 * and a close icon, a divider, a banner image, then text holding the declined reason and a support
 * mail link, and finally a full-width call-to-action. The model supplies the analytics fields and
 * the reason text. Both callbacks fire through one shared click handler.
 */
package app.callbacks4

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrino.b2b.R
import app.analytics.AnalyticsHelper
import app.quicksand.BodyText
import app.quicksand.HeaderText
import typography.appFontFamily
import app.clicks.rememberClickHandler
import providerswitch.model.ProviderSwitchRejectedState

/**
 * The dialog keeps no state of its own besides the remembered click handler and the reason box's
 * scroll state. Everything it shows comes from the model and from resources.
 */
@Composable
fun ProviderSwitchRejectedDialog(
    model: ProviderSwitchRejectedState,
    onDismiss: () -> Unit,
    onCtaClick: () -> Unit
) {
    // The column's height is capped at 90% of the screen height in dp. For example, an 800dp
    // screen gives a 720dp maximum, while shorter content simply wraps.
    val screenHeightDp = LocalConfiguration.current.screenHeightDp.toFloat()
    val clickHandler = rememberClickHandler()
    val screenHeight = (screenHeightDp * 0.9f).dp

    // Keyed on Unit, so the analytics event is logged once when the dialog enters composition, not
    // on every recomposition. The bundle captures the model values present at that first run.
    LaunchedEffect(Unit) {
        AnalyticsHelper.logEvent("experts_change_declined_modal", Bundle().apply {
            putString("provider_name", model.oldProviderName)
            putString("provider_uuid", model.oldProviderUUID)
            putString("platform", "android_app")
            putString("user_type", if (model.isB2BUser) "b2b" else "b2c")
            putString("flow", model.flow)
        })
    }

    // Modifier order matters here: the outer padding comes before clip and background, so it
    // leaves a transparent margin around the white rounded card rather than padding inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = screenHeight)
            .padding(dimensionResource(2131166636))
            .clip(RoundedCornerShape(dimensionResource(2131166626)))
            .background(Color.White),
        verticalArrangement = Arrangement.Top
    ) {
        // Header
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(2131166626)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            HeaderText(text = stringResource(R.string.clinician_change_title))

            // Close icon
            Image(
                painter = painterResource(R.drawable.ic_close_black),
                contentDescription = stringResource(R.string.close_banner),
                modifier = Modifier
                    .size(dimensionResource(2131166642))
                    .clip(CircleShape)
                    .clickable {
                        // Size and the circular clip come before clickable, so the whole circle is
                        // the touch target. The trailing padding only shrinks the drawn icon
                        // inside it.
                        clickHandler { onDismiss() }
                    }
                    .padding(dimensionResource(2131166658)),
                colorFilter = ColorFilter.tint(colorResource(2131100693))
            )
        }

        // Divider below the header
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(2131100689))
        )

        // Banner Image
        Image(
            painter = painterResource(R.drawable.rejected_dialog_icon),
            contentDescription = "Banner Image",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(2131166626))
        ) {
            // Lead-in text above the bordered reason box. The spacers inside this column all use
            // the same dimension resource for their vertical gaps.
            BodyText(text = stringResource(R.string.clinican_declined_choice_p1))

            Spacer(Modifier.size(dimensionResource(2131166626)))

            // The rejection reason sits in a bordered box with a capped height and its own scroll
            // state, so long text scrolls inside the box instead of pushing the button down.
            BodyText(
                Modifier
                    .fillMaxWidth()
                    .heightIn(max = dimensionResource(2131165187))
                    .border(
                        1.dp,
                        colorResource(2131100689),
                        RoundedCornerShape(dimensionResource(2131166658))
                    )
                    .verticalScroll(rememberScrollState())
                    .padding(dimensionResource(2131166658)),
                true,
                model.rejectionReason
            )

            Spacer(Modifier.size(dimensionResource(2131166626)))

            // The closing sentence is one AnnotatedString, so the bold text and the tappable link
            // wrap together as a single paragraph. It runs: bold part, a plain space, the link
            // span, then the second bold part.
            val annotatedString = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = colorResource(2131100693),
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(stringResource(R.string.clinican_declined_choice_p2))
                }
                // This separator has no SpanStyle, so it takes its color and weight from the Text
                // call below.
                append(" ")
                // Support e-mail link
                withLink(
                    LinkAnnotation.Url(
                        "mailto:support@provider.example",
                        TextLinkStyles(
                            style = SpanStyle(
                                color = colorResource(2131100685),
                                fontWeight = FontWeight.Bold,
                                textDecoration = TextDecoration.Underline
                            )
                        )
                    )
                ) {
                    // Tapping this span opens the mailto URL through LinkAnnotation.Url. Its
                    // underline and color come from the TextLinkStyles above, not from the
                    // surrounding spans.
                    append(stringResource(2132017275))
                }
                withStyle(
                    style = SpanStyle(
                        color = colorResource(2131100693),
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(stringResource(R.string.clinican_declined_choice_p3))
                }
            }
            // Font size and line height are read as dp dimensions and their raw numbers reused as
            // sp. A 14dp resource becomes 14sp and then follows the user's font scale.
            Text(
                text = annotatedString,
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(2131100693),
                fontSize = dimensionResource(2131167100).value.sp,
                fontFamily = appFontFamily,
                lineHeight = dimensionResource(2131167101).value.sp
            )
        }

        Spacer(Modifier.size(dimensionResource(2131166626)))

        // CTA button
        val ctaText = stringResource(2132019490)
        // Drawn as a pill-shaped button. The outer horizontal padding insets it from the dialog
        // edges, and clip plus background draw the rounded fill. The padding after clickable only
        // spaces the label, so the whole fill stays tappable.
        BodyText(
            Modifier
                .padding(horizontal = dimensionResource(2131166636))
                .fillMaxWidth()
                .heightIn(min = dimensionResource(2131166646))
                .clip(RoundedCornerShape(dimensionResource(2131166646)))
                .background(colorResource(2131100678))
                .clickable {
                    // Uses the same clickHandler instance as the close icon before calling
                    // onCtaClick.
                    clickHandler { onCtaClick() }
                }
                .padding(
                    start = dimensionResource(2131166636),
                    top = dimensionResource(2131166615),
                    end = dimensionResource(2131166636),
                    bottom = dimensionResource(2131166658)
                ),
            true,
            ctaText,
            Color.White,
            textAlign = TextAlign.Center,
            softWrap = true
        )

        // The bottom gap uses the same dimension as the button's outer horizontal inset, not the
        // inner section spacing.
        Spacer(Modifier.size(dimensionResource(2131166636)))
    }
}
