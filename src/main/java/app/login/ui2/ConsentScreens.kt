/*
 * Draws the privacy consent screen and routes both user actions, the agree button and the system
 * back press, into one onEvent handler through separate dispatcher objects tagged with distinct
 * codes. ConsentContent stacks a fixed-height banner, a weighted column of headline and bullet
 * points, and a bottom button column. BulletedText and LinkedPrivacyText share the same bullet,
 * gap and top padding, so the three points line up. The last point differs only in that its text
 * is an annotated string with a tappable web link in the middle.
 */
package app.login.ui2

import app.callbacks2.SwitchLambda
import app.journal.ui.ClickActionLambda2
import app.zenlemex.CallbackDispatchFunction
import app.quicksand.HeadlineText
import app.quicksand.SubtitleText
import typography.appFontFamily
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import com.dorrino.b2b.R
import ui.buttons.IconTextButton

@Composable
fun ConsentContent(onEvent: SwitchLambda) {
    // Back presses are routed into the same onEvent as the agree button but with a different code,
    // so the handler decides what back means here instead of the activity simply closing the
    // screen.
    // The dispatchers return their branch result; the screen only needs them run.
    val onBack = remember(onEvent) { ClickActionLambda2(onEvent, 13) }
    // Like onBack, keying remember on onEvent keeps one dispatcher across recompositions and
    // builds a new one only when a different handler instance is passed in.
    val onAgree = remember(onEvent) { CallbackDispatchFunction(onEvent, 12) }
    // Stays enabled while this screen is in composition, so every system back press here reaches
    // onBack instead of the default back behaviour.
    BackHandler(onBack = { onBack() })
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ContentScale.None draws the banner at its intrinsic size, centered in the full-width
        // fixed-height box, without scaling it to fit.
        Image(
            painter = painterResource(id = R.drawable.privary_concern),
            contentDescription = "Privacy Concern Banner",
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(dimensionResource(R.dimen.privacy_concern_banner_height)),
            contentScale = ContentScale.None
        )
        
        // Content area takes the remaining height so the button stays at the bottom
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = dimensionResource(R.dimen.spacing_medium))
                .padding(top = dimensionResource(R.dimen.padding_16dp))
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeadlineText(text = stringResource(R.string.privacy_concern_title))
            BulletedText(text = stringResource(R.string.privacy_concern_bullet_1))
            BulletedText(text = stringResource(R.string.privacy_concern_bullet_2))
            LinkedPrivacyText(
                normalText1 = stringResource(R.string.privacy_concern_bullet_3_part1),
                normalText2 = stringResource(R.string.privacy_concern_bullet_3_part2),
                underlineText = stringResource(R.string.privacy_concern_bullet_3_link)
            )
        }
        
        // Being unweighted, this column is measured before the weighted content area, which then
        // gets only the height left after the banner and this button.
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = dimensionResource(R.dimen.spacing_medium))
                .padding(top = dimensionResource(R.dimen.spacing_small), bottom = dimensionResource(R.dimen.spacing_medium)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The lambda calls onAgree for its side effect and drops whatever it returns.
            IconTextButton(
                modifier = Modifier.fillMaxWidth(),
                buttonText = stringResource(R.string.agree_and_proceed),
                onClick = { onAgree() }
            )
        }
    }
}

@Composable
fun BulletedText(text: String) {
    // Top alignment keeps the bullet beside the first line when the text wraps over several lines.
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(top = dimensionResource(R.dimen.padding_16dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        SubtitleText(text = "•")
        
        Spacer(Modifier.width(dimensionResource(R.dimen.spacing_small)))
        
        SubtitleText(text = text)
    }
}

/**
 * Uses the same bullet layout as BulletedText, but the text is three bold runs in one color, with
 * the middle run underlined and linked; the color default is read from resources when the caller
 * omits it.
 */
@Composable
fun LinkedPrivacyText(
    normalText1: String,
    normalText2: String,
    underlineText: String,
    color: Color = colorResource(id = R.color.headline_black_color)
) {
    // Build the annotated string with clickable underlined portion
    val annotatedString = buildAnnotatedString {
        // Normal text before link
        withStyle(
            style = SpanStyle(
                color = color,
                fontWeight = FontWeight.W700
            )
        ) {
            // Only normalText1 gets a trailing space, so "Read our" + "policy" + ". More" renders
            // as "Read our policy. More"; any gap before the second part must come from its own
            // resource text.
            append("$normalText1 ")
        }
        
        // A Url annotation with no interaction listener lets Compose open the address through the
        // platform URI handler when tapped; these styles apply only to the linked run.
        withLink(
            LinkAnnotation.Url(
                url = "https://www.care-portal.example/",
                styles = TextLinkStyles(
                    style = SpanStyle(
                        color = color,
                        fontWeight = FontWeight.W700,
                        textDecoration = TextDecoration.Underline
                    )
                )
            )
        ) {
            append(underlineText)
        }
        
        // Normal text after link
        withStyle(
            style = SpanStyle(
                color = color,
                fontWeight = FontWeight.W700
            )
        ) {
            append(normalText2)
        }
    }
    
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(top = dimensionResource(R.dimen.padding_16dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        SubtitleText(text = "•")
        
        Spacer(Modifier.width(dimensionResource(R.dimen.spacing_small)))
        
        // dimensionResource yields Dp, and taking .value then .sp reuses the bare number, so a
        // 14dp dimension becomes 14sp and follows the user's font scale; the line height is
        // derived the same way.
        Text(
            text = annotatedString,
            color = color,
            fontSize = dimensionResource(R.dimen.titlefs_80pct).value.sp,
            fontFamily = appFontFamily,
            lineHeight = dimensionResource(R.dimen.titlefs_90pct).value.sp
        )
    }
}
