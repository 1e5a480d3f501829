/*
 * Lays out the plan banner body as one vertically scrollable column on a fixed background: a
 * full-width banner image, a paragraph whose pieces alternate bold and normal weight, a clickable
 * policy row, and the main call-to-action button. The class stores the text and callbacks given by
 * PlanBanner and is invoked as a composable with the Scaffold's padding. Only the bottom inset of
 * that padding is used; the top is covered by the inner column's status bar padding. The button
 * runs content, and the policy row runs onSecondaryCTAClick.
 */
package app.onboarding2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.dialogs.CtaButton
import app.dialogs.TextComposable
import typography.appFontFamily
import com.dorrino.b2b.R

/** Scaffold body of [PlanBanner]: banner image, body text, policy link and the CTA button. */
class PlanBannerContent(
    private val content: () -> Unit,
    private val onSecondaryCTAClick: () -> Unit,
    private val bodyTextList: List<String>,
    private val alternateBullets: Boolean
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The bottom padding comes before verticalScroll, so the scroll viewport stops above the
        // bottom inset. The background follows the scroll modifier, so it is drawn on the scrolled
        // content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = paddingValues.calculateBottomPadding())
                .verticalScroll(rememberScrollState())
                .background(colorResource(R.color.primaryBackground2), shape = RectangleShape)
        ) {
            // Only this inner column gets statusBarsPadding. The CTA button sits outside it and
            // gets only the outer padding.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
            ) {
                val bannerImage = ImageVector.vectorResource(id = R.drawable.onboarding2_plan_banner)
                // The ratio comes from the vector's viewport, so the image keeps its drawn
                // proportions at any width. For example, a 360 by 240 viewport gives 1.5, so a
                // 300dp wide image is 200dp tall.
                val bannerRatio = bannerImage.viewportWidth / bannerImage.viewportHeight
                Image(
                    imageVector = bannerImage,
                    contentDescription = "Banner image",
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(bannerRatio)
                )
                Text(
                    text = buildAnnotatedString {
                        bodyTextList.forEachIndexed { index, text ->
                            val isBold = index % 2 == 0 && alternateBullets || index % 2 != 0 && !alternateBullets
                            withStyle(
                                style = SpanStyle(fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal)
                            ) {
                                // Pieces are appended with no separator, so any spaces or line
                                // breaks must already be in the strings. An empty list yields
                                // empty text.
                                append(text)
                            }
                        }
                    },
                    modifier = Modifier.padding(
                        start = dimensionResource(id = 2131166636),
                        top = dimensionResource(id = 2131166626),
                        end = dimensionResource(id = 2131166636)
                    ),
                    color = colorResource(R.color.white),
                    fontSize = dimensionResource(id = 2131167110).value.sp,
                    fontFamily = appFontFamily,
                )
                // The label and the lock icon share this one clickable row with a ripple, so they
                // form a single touch target for the secondary action.
                Row(
                    modifier = Modifier
                        .padding(dimensionResource(id = 2131166636))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = onSecondaryCTAClick
                        )
                ) {
                    // The label's height is the same dimension as the icon's height and width, so
                    // the two line up in the row.
                    TextComposable(
                        modifier = Modifier.height(dimensionResource(id = 2131166636)),
                        labelText = stringResource(id = 2132019269),
                        textColor = colorResource(R.color.colorAccent),
                    )
                    Image(
                        imageVector = ImageVector.vectorResource(id = R.drawable.onboarding2_lock),
                        contentDescription = "View policy",
                        modifier = Modifier
                            .height(dimensionResource(id = 2131166636))
                            .width(dimensionResource(id = 2131166636)),
                        colorFilter = ColorFilter.tint(colorResource(R.color.colorAccent))
                    )
                }
            }
            // The two padding calls apply the same dimension horizontally and vertically. A tap
            // runs the content callback, which is the primary action on this screen.
            CtaButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = 2131166636))
                    .padding(vertical = dimensionResource(id = 2131166636)),
                onClick = content,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.colorAccent)
                ),
                text = stringResource(R.string.get_plan),
                textColor = Color.White,
            )
        }
    }
}
