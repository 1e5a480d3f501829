/*
 * Draws the body of the support dialog: a banner image, a centred headline and subtitle, a row of
 * three outlined icon buttons, and a closing paragraph in mixed weights. The composable keeps no
 * state of its own. Each button only calls one activity method: openWhatsappSupport, callSupport
 * or emailSupport. The dialog host turns off platform default width, so the spacing_xl horizontal
 * padding on the outer column is what keeps the card away from the screen edges.
 */
package com.dorrino.b2b.components.login.activity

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrino.b2b.R
import typography.appFontFamily
import components.HeadlineText
import app.quicksand.SubtitleText

@Composable
fun SupportDialogContent(activity: LoginSignupRevampActivity) {

    // Padding comes before clip and background, so the inset area stays transparent and only the
    // inner card gets the rounded white fill. Reversing that order would paint white out to the
    // padded edges. The clip also trims the banner's top corners, because FillWidth scales the
    // image to the card width and its height follows the image's aspect ratio.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = dimensionResource(R.dimen.spacing_xl))
        .clip(RoundedCornerShape(dimensionResource(R.dimen.spacing_md)))
        .background(colorResource(R.color.white))) {

        // Top banner image
        Image(
            painter = painterResource(id = R.drawable.support_talk_to_us),
            contentDescription = "Banner image for support dialog",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        // A fixed spacing_md gap separates the banner from the text, which has its own spacing_md
        // side padding.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_md)))

        // Content column
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.spacing_md))
        ) {

            // The headline and subtitle both fill the width with centred alignment, so wrapped
            // lines stay centred under the banner.
            HeadlineText(
                Modifier.fillMaxWidth(),
                true,
                stringResource(R.string.are_you_facing_any_issues),
                textAlign = TextAlign.Center
            )

            // Only a spacing_xs gap sits between headline and subtitle, which keeps the two lines
            // visually grouped.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_xs)))

            SubtitleText(
                Modifier.fillMaxWidth(),
                text = stringResource(R.string.please_chat_with_us_on_whatsapp_or_if_you_need_help_with_a_specific_problem),
                textAlign = TextAlign.Center
            )

            // A larger spacing_md gap separates the text from the button row. The row spaces its
            // buttons spacing_md apart and centres them as a group.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_md)))

            // Bottom row with three tappable icons
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen.spacing_xs)),
                horizontalArrangement = Arrangement.spacedBy(
                    dimensionResource(R.dimen.spacing_md),
                    Alignment.CenterHorizontally
                )) {

                // Modifier order matters for each button. The clip comes first, so the ripple from
                // clickable stays inside the rounded shape. The border uses the same shape, so the
                // outline matches the clip. Padding comes after clickable, so the touch target
                // includes the padded area around the icon.
                Box(modifier = Modifier
                    .wrapContentSize()
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.spacing_xl)))
                    .border(1.dp, colorResource(R.color.border_grey), RoundedCornerShape(dimensionResource(R.dimen.spacing_xl)))
                    .clickable { activity.openWhatsappSupport() }
                    .padding(horizontal = dimensionResource(R.dimen.spacing_xxl), vertical = dimensionResource(R.dimen.spacing_sm))
                ) {
                    // Size is set before padding, so the icon occupies a spacing_xl square and is
                    // drawn inset by spacing_xxs on each side. For example, if spacing_xl were
                    // 24dp and spacing_xxs were 2dp, the icon would paint at 20dp.
                    Image(
                        painter = painterResource(id = R.drawable.support_whatsapp),
                        contentDescription = "Whatsapp",
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.spacing_xl))
                            .padding(dimensionResource(R.dimen.spacing_xxs))
                    )
                }

                // This is the same button shape and modifier order as the first button, with the
                // click routed to activity.callSupport.
                Box(modifier = Modifier
                    .wrapContentSize()
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.spacing_xl)))
                    .border(1.dp, colorResource(R.color.border_grey), RoundedCornerShape(dimensionResource(R.dimen.spacing_xl)))
                    .clickable { activity.callSupport() }
                    .padding(horizontal = dimensionResource(R.dimen.spacing_xxl), vertical = dimensionResource(R.dimen.spacing_sm))
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.support_call_icon),
                        contentDescription = "Call",
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.spacing_xl))
                            .padding(dimensionResource(R.dimen.spacing_xxs))
                    )
                }

                // This is the same button shape and modifier order again, with the click routed to
                // activity.emailSupport.
                Box(modifier = Modifier
                    .wrapContentSize()
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.spacing_xl)))
                    .border(1.dp, colorResource(R.color.border_grey), RoundedCornerShape(dimensionResource(R.dimen.spacing_xl)))
                    .clickable { activity.emailSupport() }
                    .padding(horizontal = dimensionResource(R.dimen.spacing_xxl), vertical = dimensionResource(R.dimen.spacing_sm))
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.support_mail_icon),
                        contentDescription = "Email",
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.spacing_xl))
                            .padding(dimensionResource(R.dimen.spacing_xxs))
                    )
                }
            }

            // The two span styles share the heading colour and differ only in weight. The
            // paragraph alternates between them.
            val boldStyle = SpanStyle(color = colorResource(R.color.heading), fontWeight = FontWeight.Bold)
            val extraBoldStyle = SpanStyle(color = colorResource(R.color.heading), fontWeight = FontWeight.ExtraBold)

            // Four string resources are joined with no separator of their own, so spaces are added
            // by hand. One space goes before and after the first extra-bold piece, and one goes
            // before the last. Font size and line height take the number from a dimension resource
            // and treat it as sp. For example, a 14dp resource becomes 14.sp, which then follows
            // the user's font scale.
            Text(
                text = buildAnnotatedString {
                    withStyle(boldStyle) {
                        append(stringResource(R.string.want_to_say_that))
                    }

                    withStyle(extraBoldStyle) {
                        append(" "+stringResource(R.string.help_with_this_app)+" ")
                    }

                    withStyle(boldStyle) {
                        append(stringResource(R.string.dont_want_to_work_in_this_app))
                    }

                    withStyle(extraBoldStyle) {
                        append(" "+stringResource(R.string.talk_to_us_on_whatsapp))
                    }
                },
                modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.spacing_md)),
                color = colorResource(R.color.heading),
                fontSize = dimensionResource(R.dimen.text_size_body).value.sp,
                fontFamily = appFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = dimensionResource(R.dimen.line_height_body).value.sp
            )
        }
    }
}
