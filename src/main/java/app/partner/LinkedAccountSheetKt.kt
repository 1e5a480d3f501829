/*
 * Shows a full-width modal dialog that asks the user to confirm a linked account. The headline
 * depends on isOwner, followed by a read-only preview card built from name and relation, a bullet
 * list, a divider, and a confirm button above a dismiss link. Tapping outside, pressing back, and
 * the dismiss link all call onDismiss. The confirm button calls onConfirm and follows the enabled
 * flag. The dialog holds no state of its own.
 */
package app.partner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.LinkedAccount
import ui.buttons.SecondaryButton
import ui.buttons.TextLinkButton
import app.components.BulletList
import components.HeadlineText
import app.quicksand.ToggleText
import java.util.Locale

@Composable
fun LinkedAccountSheet(
    name: String,
    relation: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    isOwner: Boolean = false,
    enabled: Boolean,
) {
    // Turning off usePlatformDefaultWidth lets the content fill the window width, with the outer
    // horizontal padding supplying the side margins.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Padding is applied before the background, so the margins stay transparent. The white
        // rounded surface starts inside them, and the later vertical padding insets the content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = 2131166626))
                .background(Color.White, RoundedCornerShape(dimensionResource(id = 2131166626)))
                .padding(vertical = dimensionResource(id = 2131166626))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = 2131166636))
            ) {
                HeadlineText(
                    Modifier,
                    true,
                    if (isOwner) stringResource(2132019532) else stringResource(2132019531)
                )
                Spacer(Modifier.size(dimensionResource(id = 2131166626)))
                // Only name and relation are supplied. With showEdit at its default of false and
                // hideRemove set, the preview card shows no actions at all.
                LinkedAccountCard(
                    account = LinkedAccount(
                        name = name,
                        relation = relation
                    ),
                    hideRemove = true,
                )
                Spacer(Modifier.size(dimensionResource(id = 2131166626)))
                ToggleText(Modifier, true, stringResource(2132017254))
                // The list gets two item slots, a start indent and the spacing between items.
                BulletList(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = dimensionResource(id = 2131166658)),
                    listOf<@Composable () -> Unit>({ }, { }),
                    dimensionResource(id = 2131166645)
                )
                Spacer(Modifier.size(dimensionResource(id = 2131166626)))
            }
            // The divider is a 1dp Spacer painted with a background colour. It sits outside the
            // padded inner columns so it runs edge to edge.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(id = 2131100689))
            )

            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = 2131166636))
            ) {
                Spacer(Modifier.size(dimensionResource(id = 2131166626)))

                // The button keeps the same rounded shape through both the clip and its own shape
                // parameter, so its outline and ripple match.
                SecondaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = 2131166646))
                        .clip(RoundedCornerShape(dimensionResource(id = 2131166636)))
                        .clickable { onConfirm() },
                    containerColor = colorResource(id = 2131099680),
                    buttonText = stringResource(2132019519),
                    enabled = enabled,
                    shape = RoundedCornerShape(dimensionResource(id = 2131166636)),
                    horizontalPadding = dimensionResource(id = 2131166658)
                )

                Spacer(Modifier.size(dimensionResource(id = 2131166626)))

                // Uppercasing with Locale.ENGLISH keeps the label's casing the same whatever the
                // device locale, so locale-specific rules like the Turkish dotted i cannot change
                // it.
                TextLinkButton(
                    buttonText = stringResource(2132017543).uppercase(Locale.ENGLISH),
                    color = colorResource(id = 2131100678),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(dimensionResource(id = 2131166636)))
                        .clickable { onDismiss() },
                    underlined = false
                )

            }
        }
    }
}
