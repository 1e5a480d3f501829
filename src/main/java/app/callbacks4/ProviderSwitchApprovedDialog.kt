/*
 * Draws the approval dialog for an accepted provider switch: a cropped banner with the provider's
 * circular photo over it, then the name, headings, an expert-type label and two pill buttons. A
 * shown event is logged once when the dialog first enters composition. Both buttons send their
 * work through one handler from rememberClickHandler. The first button passes a DialogActionRunner
 * with index 0, which logs a close event and then calls onCta1Click. The second button's onClick
 * is a DebouncedCtaClickAction that hands a lambda calling onCta2Click to the same handler.
 */
package app.callbacks4

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import android.os.Bundle
import androidx.compose.foundation.BorderStroke
import app.analytics.AnalyticsHelper
import app.clicks.rememberClickHandler
import app.quicksand.BodyText
import app.quicksand.SubtitleText
import app.quicksand.TitleText
import coil.compose.AsyncImage
import com.dorrino.b2b.R
import providerswitch.model.ProviderSwitchAcceptedState

/**
 * model supplies every displayed value and the analytics fields; onCta1Click belongs to the
 * outlined OK button and onCta2Click to the filled continue button.
 */
@Composable
internal fun ProviderSwitchApprovedDialog(
    model: ProviderSwitchAcceptedState,
    onCta1Click: () -> Unit,
    onCta2Click: () -> Unit,
) {
    // Remembered across recompositions, and the same instance is shared by both buttons.
    val debouncedClick = rememberClickHandler()

    // Keyed on Unit, so the event is logged once per entry into composition, not on each
    // recomposition; a later change to model does not log it again.
    LaunchedEffect(Unit) {
        AnalyticsHelper.LOG_TAG.run {
            val params =
                Bundle().apply {
                    putString("provider_name", model.providerName)
                    putString("provider_uuid", model.providerUUID)
                    putString("platform", "android_app")
                    putString("user_type", if (model.isB2BUser) "b2b" else "b2c")
                    putString("flow", model.flow)
                    putString("switch_type", "hard")
                    putString("request_mode", "normal_flow")
                }
            // The close event in DialogActionRunner case 0 uses the same keys; keep the two
            // parameter sets aligned.
            AnalyticsHelper.logEvent("experts_change_accepted_modal", params)
        }
    }

    // Padding comes first, so it insets the card; clip then rounds the card, and the background
    // fills only inside that clip, leaving the padded margin unpainted.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.swipeMarginLeft))
                .clip(RoundedCornerShape(dimensionResource(R.dimen.spacing_medium)))
                .background(Color.White),
    ) {
        // The Box stacks its children: the banner is drawn first and the photo column on top of
        // it, both anchored to the top center.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopCenter,
        ) {
            Image(
                painter = painterResource(R.drawable.provider_switch_top_banner),
                contentDescription = "Banner image",
                modifier = Modifier.fillMaxWidth().height(dimensionResource(R.dimen.dialog_margin_2)),
                contentScale = ContentScale.Crop,
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Offsets the photo downward from the banner's top edge by spacing_large.
                Spacer(Modifier.height(dimensionResource(R.dimen.spacing_large)))
                // Coil loads the image asynchronously. Clip comes before border, so the 2 dp white
                // ring follows the circle's edge.
                AsyncImage(
                    model = model.imageUrl,
                    contentDescription = stringResource(R.string.provider_image_description),
                    modifier =
                        Modifier
                            .size(dimensionResource(R.dimen.provider_image_size))
                            .clip(CircleShape)
                            .border(BorderStroke(2.dp, Color.White), CircleShape),
                    contentScale = ContentScale.Crop,
                )
            }
        }
        Column(
            modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.spacing_medium)),
        ) {
            TitleText(
                modifier = Modifier.fillMaxWidth(),
                text = model.providerName,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.spacing_small)))
            BodyText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.request_approved_popup_heading, model.providerName),
                color = colorResource(R.color.text_secondary),
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.spacing_medium)))
            // A 1 dp tall spacer with a grey background acts as a full-width divider between the
            // headings and the expert label.
            Spacer(
                Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(colorResource(R.color.divider_grey)),
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.spacing_medium)))
            // isTherapist is checked first, so a model with both flags shows the therapist label;
            // with neither flag set, the life coach label is used.
            val experts =
                if (model.isTherapist) {
                    stringResource(R.string.therapist)
                } else if (model.isCouplesTherapist) {
                    stringResource(R.string.relationship_therapist)
                } else {
                    stringResource(R.string.life_coach)
                }
            SubtitleText(
                modifier = Modifier.fillMaxWidth(),
                bold = true,
                text = experts,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.spacing_medium)))
            BodyText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.request_approved_popup_message, model.providerName),
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.spacing_medium)))
            // SpaceEvenly puts equal gaps around the two buttons; Top alignment lines up their
            // tops when their heights differ.
            Row(
                modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.spacing_small)),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top,
            ) {
                // clip comes before clickable, so the ripple stays inside the pill. padding comes
                // after clickable, so the padded area is part of the tap target.
                BodyText(
                    modifier =
                        Modifier
                            .heightIn(min = dimensionResource(R.dimen.spacing_large))
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.spacing_large)))
                            .border(
                                1.dp,
                                colorResource(R.color.divider_grey),
                                RoundedCornerShape(dimensionResource(R.dimen.spacing_large)),
                            ).clickable {
                                // A new DialogActionRunner is built on each click and passed to
                                // the shared handler; index 0 makes it log the close event before
                                // calling onCta1Click.
                                debouncedClick(DialogActionRunner(0, onCta1Click, model))
                            }.padding(
                                start = dimensionResource(R.dimen.swipeMarginLeft),
                                top = dimensionResource(R.dimen.button_vertical_padding),
                                end = dimensionResource(R.dimen.swipeMarginLeft),
                                bottom = dimensionResource(R.dimen.spacing_small),
                            ),
                    isBold = true,
                    text = stringResource(R.string.f44ok),
                    color = colorResource(R.color.button_text_dark),
                    textAlign = TextAlign.Center,
                    isButton = true,
                )
                // This is the filled version of the same pill. Unlike the first button, it logs no
                // analytics event; it only sends onCta2Click through the shared handler.
                BodyText(
                    modifier =
                        Modifier
                            .heightIn(min = dimensionResource(R.dimen.spacing_large))
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.spacing_large)))
                            .background(colorResource(R.color.button_background))
                            .clickable(onClick = DebouncedCtaClickAction(debouncedClick, onCta2Click, 0))
                            .padding(
                                start = dimensionResource(R.dimen.swipeMarginLeft),
                                top = dimensionResource(R.dimen.button_vertical_padding),
                                end = dimensionResource(R.dimen.swipeMarginLeft),
                                bottom = dimensionResource(R.dimen.spacing_small),
                            ),
                    isBold = true,
                    text = stringResource(R.string.okay_will_continue),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    isButton = true,
                )
            }
        }
    }
}
