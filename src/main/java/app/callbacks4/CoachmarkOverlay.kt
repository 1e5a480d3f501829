/*
 * Draws a white rounded coachmark card with a header, a close icon, body text, and a footer of
 * previous and next icons around two animated page dots. The caller owns paging: the card only
 * reads isAtLastPage and reports taps through the three callbacks, so any page change must come
 * back in as a new isAtLastPage. Flipping that flag swaps both dots' fill and width over a 500 ms
 * tween. It also changes the previous icon's background and clickability, and the next icon's
 * drawable and inner padding.
 */
package app.callbacks4

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.quicksand.BodyText
import app.quicksand.CheckableText
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun CoachmarkCard(modifier: Modifier, header: String, subHeader: String, isAtLastPage: Boolean, onCloseClick: () -> Unit, onNextClick: () -> Unit, onPrevClick: () -> Unit) {
    // animate the fill colour and width of the two page indicator dots
    val ldfc by animateColorAsState(if (isAtLastPage) colorResource(2131100684) else Color.Transparent, tween(500), label = "ldfc")
    // Each right value uses the negated condition of its left twin, so once the animations settle
    // exactly one dot is filled. While the 500 ms tweens run, both dots are mid-transition.
    val rdfc by animateColorAsState(if (!isAtLastPage) colorResource(2131100684) else Color.Transparent, tween(500), label = "rdfc")
    val ldl by animateDpAsState(if (isAtLastPage) dimensionResource(
        2131166636) else dimensionResource(2131166658), tween(500), label = "ldl")
    val rdl by animateDpAsState(if (!isAtLastPage) dimensionResource(
        2131166636) else dimensionResource(2131166658), tween(500), label = "rdl")
    // The clip comes before the background so the white fill follows the rounded corners, and the
    // padding after it insets content inside the white area rather than outside it.
    Box(modifier = modifier.padding(dimensionResource(2131166636))) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(dimensionResource(2131166626)))
                .background(Color.White)
                .padding(dimensionResource(2131166626)),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CheckableText(bold = true, text = header)
                // For the close icon, clipping before clickable keeps the touch ripple circular,
                // and the trailing padding shrinks the drawn icon while leaving the whole sized
                // area tappable.
                Image(painter = painterResource(2131231730),
                    contentDescription = stringResource(2132019806),
                    modifier = Modifier
                        .size(dimensionResource(2131166642))
                        .clip(CircleShape)
                        .clickable { onCloseClick.invoke() }
                        .padding(dimensionResource(2131166658)),
                    colorFilter = ColorFilter.tint(colorResource(2131100693)))
            }
            Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
            BodyText(text = subHeader, color = colorResource(2131100692))
            Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The previous control gets a click handler only while isAtLastPage is false. When
                // it is true, taps do nothing and the icon only shows a different background
                // colour.
                Image(painter = painterResource(2131231624),
                    contentDescription = stringResource(2132018061),
                    modifier = Modifier
                        .size(dimensionResource(2131166646))
                        .clip(CircleShape)
                        .background(colorResource(if (isAtLastPage) 2131100689 else 2131100678))
                        .let { if (!isAtLastPage) it.clickable { onPrevClick() } else it }
                        .padding(dimensionResource(2131166626)))
                // The dots row has a fixed width and the middle spacer gives a fixed gap. Each dot
                // keeps its border, so a transparent fill still shows as an outline.
                Row(modifier = Modifier.width(dimensionResource(2131166654))) {
                    Spacer(modifier = Modifier
                        .height(dimensionResource(2131166658))
                        .width(ldl)
                        .clip(CircleShape)
                        .border(BorderStroke(1.dp, colorResource(2131100684)), RoundedCornerShape(dimensionResource(2131166658)))
                        .background(ldfc)
                    )
                    Spacer(modifier = Modifier.size(dimensionResource(2131166658)))
                    Spacer(
                        modifier = Modifier
                            .height(dimensionResource(2131166658))
                            .width(rdl)
                            .clip(CircleShape)
                            .border(BorderStroke(1.dp, colorResource(2131100684)), RoundedCornerShape(dimensionResource(2131166658)))
                            .background(rdfc)
                    )
                }
                // The next control stays clickable on both pages and always calls onNextClick.
                // Only its drawable and inner padding depend on isAtLastPage, so the caller
                // decides what a tap on the last page means.
                Image(painter = painterResource(if (isAtLastPage) 2131231628 else 2131231608),
                    contentDescription = stringResource(2132018061),
                    modifier = Modifier
                        .size(dimensionResource(2131166646))
                        .clip(CircleShape)
                        .clickable { onNextClick() }
                        .background(colorResource(2131100678))
                        .padding(dimensionResource(if (isAtLastPage) 2131166626 else 2131165198)),
                    colorFilter = ColorFilter.tint(Color.White))
            }
        }
    }
}
