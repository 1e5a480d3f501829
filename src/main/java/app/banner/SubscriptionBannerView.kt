/*
 * Draws a full-width subscription banner: an icon on the left, then a column with the banner text
 * above a right-aligned row of two call-to-action buttons. Each button hands the same
 * SubscriptionBannerData back through its own callback, so the caller decides what each action
 * does. All sizes, colours and the icon come from resources.
 */
package app.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.uimodel.SubscriptionBannerData
import app.quicksand.ButtonText
import app.quicksand.StyledText
import ui.buttons.PrimaryButton
import app.journal.ui.DispatchActionLambda
import app.journal.ui.ActionLambda
import androidx.compose.ui.res.dimensionResource

@Composable
fun SubscriptionBanner(
    subscriptionBannerData: SubscriptionBannerData,
    onPrimaryClick: (SubscriptionBannerData) -> Unit,
    onSecondaryClick: (SubscriptionBannerData) -> Unit
) {
    // verticalSpacing sits above both the icon and the text and pads the bottom of the row, so the
    // icon and text start at the same height.
    val verticalSpacing = dimensionResource(2131166614)
    // ctaSpacing serves as both the gap above the button row and the gap between the two buttons.
    val ctaSpacing = dimensionResource(2131166658)
    val horizontalPadding = dimensionResource(2131166626)
    // iconSize also sets the minimum height of the primary button. The icon's top padding is
    // applied inside this size, so the drawn image is shorter than iconSize by verticalSpacing.
    val iconSize = dimensionResource(2131166642)
    // The background is applied before the paddings, so the colour also fills the padded edges.
    Row(
        modifier = Modifier.fillMaxWidth()
            .heightIn(min = dimensionResource(2131166661))
            .background(colorResource(2131100873), RectangleShape)
            .padding(horizontal = horizontalPadding)
            .padding(bottom = verticalSpacing)
    ) {
        Image(
            painter = painterResource(2131232503),
            contentDescription = null,
            modifier = Modifier.size(iconSize).padding(top = verticalSpacing).align(Alignment.Top)
        )
        // The weight gives the column all the width left after the icon, so long text wraps
        // instead of pushing the buttons out of the row.
        Column(modifier = Modifier.wrapContentHeight().weight(1f, fill = true)) {
            StyledText(
                modifier = Modifier.wrapContentSize().padding(top = verticalSpacing),
                text = subscriptionBannerData.subscriptionText,
                color = colorResource(2131100814)
            )
            // Aligning to End keeps both buttons at the right edge of the column, whatever the
            // text width.
            Row(modifier = Modifier.wrapContentSize().padding(top = ctaSpacing).align(Alignment.End)) {
                // The action object is keyed on both the data and the callback, so it is rebuilt
                // only when a new banner or a new callback arrives.
                val onSecondaryAction = remember(subscriptionBannerData, onSecondaryClick) {
                    DispatchActionLambda(4, onSecondaryClick, subscriptionBannerData)
                }
                // The clip comes before clickable, which confines the press ripple to the rounded
                // shape. The padding comes after it, which makes the padded area part of the touch
                // target. The 0.54 alpha dims this button against the primary one.
                ButtonText(
                    modifier = Modifier.wrapContentWidth()
                        .alpha(0.54f)
                        .clip(RoundedCornerShape(70.dp))
                        .clickable { onSecondaryAction() }
                        .padding(horizontal = dimensionResource(2131166626))
                        .align(Alignment.CenterVertically),
                    text = subscriptionBannerData.cta2Text,
                    color = colorResource(2131100814),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.width(ctaSpacing))
                // This uses the same keying as the secondary action, so the primary click always
                // reports the current banner data.
                val onPrimaryAction = remember(subscriptionBannerData, onPrimaryClick) {
                    ActionLambda(1, onPrimaryClick, subscriptionBannerData)
                }
                // The button has no border of its own: it is drawn in its fill colour at zero width.
                PrimaryButton(
                    modifier = Modifier.wrapContentWidth().heightIn(min = iconSize),
                    containerColor = colorResource(2131099943),
                    shape = RoundedCornerShape(70.dp),
                    buttonText = subscriptionBannerData.cta1Text,
                    contentColor = colorResource(2131100734),
                    borderColor = colorResource(2131099943),
                    borderWidth = 0.dp,
                    onClick = { onPrimaryAction() },
                    horizontalPadding = dimensionResource(2131166626)
                )
            }
        }
    }
}
