/*
 * Renders each linked member or partner as a card through one shared row layout, plus a dialog
 * that confirms removal. The two item composables turn their model into a display name, a details
 * line and optional callbacks, and the shared row draws these. No composable keeps state of its
 * own: which tag is open and whether removal is running both come in as parameters, and each click
 * only reports back through the callbacks.
 */
package linkedaccountcomponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.LinkedAccount
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.PartnerDetailData
import components.AppText
import java.util.Locale

// The rows and the confirmation of the linked accounts screen. A row's dots open its remove tag
// (onRemoveToggle with the row's id; the screen keeps one tag open at a time); tapping the tag asks
// for the confirmation (onRemoveMenuClick with id, first name, relation and true).

/** A family member linked to the account: name, relation and age, and the remove tag. */
@Composable
fun LinkedAccountItem(
    isShowRemoveTag: Boolean,
    onRemoveMenuClick: (Int, String, String, Boolean) -> Unit,
    onRemoveToggle: (Int) -> Unit,
    linkedAccount: LinkedAccount,
) {
    // A null id also makes the remove callback below do nothing, so a tag shown for such a row
    // ignores taps.
    val id = linkedAccount.id
    // Falls back from firstname to name and then to empty text, so the confirmation always gets a
    // string.
    val firstName = linkedAccount.firstname ?: linkedAccount.name ?: ""
    val relation = linkedAccount.relation ?: ""
    // Null parts are dropped before joining, so a missing last name leaves no trailing space, and
    // both parts missing give an empty name.
    val name = listOfNotNull(linkedAccount.firstname ?: linkedAccount.name, linkedAccount.lastname)
        .joinToString(" ")
    // Only the relation's first character is uppercased, under the root locale, and blank parts
    // are filtered out so the comma appears only between two values: relation "son" with age "12"
    // gives "Son, 12", and with no age gives "Son".
    val details = listOf(relation.replaceFirstChar { it.uppercase(Locale.ROOT) }, linkedAccount.age ?: "")
        .filter { it.isNotBlank() }
        .joinToString(", ")
    LinkedRow(
        name = name,
        details = details,
        isShowRemoveTag = isShowRemoveTag,
        // An account without an id cannot be removed, so its row gets no dots.
        onDotsClick = id?.let { { onRemoveToggle(it) } },
        onRemoveClick = { if (id != null) onRemoveMenuClick(id, firstName, relation, true) },
    )
}

/** The partner linked to the account: name and age, and the remove tag. */
@Composable
fun LinkedPartnerItem(
    isShowRemoveTag: Boolean,
    partner: PartnerDetailData,
    age: String,
    onKebabClick: (Int, String, String, Boolean) -> Unit,
    onRemoveToggle: (Int) -> Unit,
) {
    val id = partner.id
    // The partner's relation label comes from resources rather than the model, and the
    // confirmation receives this same label.
    val relation = stringResource(R.string.linked_partner_relation)
    val name = listOfNotNull(partner.firstname, partner.lastname).joinToString(" ")
    // The age arrives already formatted from the caller; a blank age leaves just the relation
    // label.
    val details = listOf(relation, age).filter { it.isNotBlank() }.joinToString(", ")
    // Unlike the member row, the first name here has no fallback to a full name field, only to
    // empty text.
    LinkedRow(
        name = name,
        details = details,
        isShowRemoveTag = isShowRemoveTag,
        onDotsClick = id?.let { { onRemoveToggle(it) } },
        onRemoveClick = { if (id != null) onKebabClick(id, partner.firstname ?: "", relation, true) },
    )
}

/**
 * Shared card of both item kinds: a null onDotsClick hides the dots icon entirely, while
 * onRemoveClick is always wired to the tag.
 */
@Composable
private fun LinkedRow(
    name: String,
    details: String,
    isShowRemoveTag: Boolean,
    onDotsClick: (() -> Unit)?,
    onRemoveClick: () -> Unit,
) {
    // Clip and border use the same rounded shape, so the white fill and the outline share one
    // corner radius; the padding comes last and so sits inside the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(R.dimen.spacing_large)))
            .background(Color.White)
            .border(
                1.dp,
                colorResource(R.color.card_border),
                RoundedCornerShape(dimensionResource(R.dimen.spacing_large))
            )
            .padding(dimensionResource(R.dimen.spacing_medium))
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight gives the text column all the width the dots icon leaves, which keeps the
            // icon at the row's end.
            Column(modifier = Modifier.weight(1f)) {
                AppText(text = name, isBold = true, color = colorResource(R.color.title_text))
                // With empty details both the spacer and the second line are skipped, so a row
                // with neither relation nor age shows only the name.
                if (details.isNotEmpty()) {
                    Spacer(modifier = Modifier.size(dimensionResource(R.dimen.spacing_small)))
                    AppText(text = details)
                }
            }
            if (onDotsClick != null) {
                Box {
                    // clickable comes after size, so only the small icon area responds to taps.
                    Image(
                        painter = painterResource(R.drawable.vertical_dots_black),
                        contentDescription = stringResource(R.string.more_options),
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.icon_size_small))
                            .clickable { onDotsClick() },
                        colorFilter = ColorFilter.tint(colorResource(R.color.icon_active))
                    )
                }
            }
        }
        // The tag sits under the row while it is open; tapping it asks for the confirmation.
        if (isShowRemoveTag) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // This weighted spacer pushes the remove tag to the end of the card, under the
                // dots.
                Spacer(modifier = Modifier.weight(1f))
                // The top padding sits outside the clip and leaves a gap above the tag; the
                // background and click area follow the clipped shape, and the inner padding
                // enlarges both around the text.
                AppText(
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.spacing_small))
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.spacing_small)))
                        .background(colorResource(R.color.menu_background))
                        .clickable { onRemoveClick() }
                        .padding(dimensionResource(R.dimen.spacing_small)),
                    text = stringResource(R.string.remove),
                    isBold = true,
                    color = colorResource(R.color.delete_red)
                )
            }
        }
    }
}

/**
 * Confirmation before a linked member or partner is removed. While [isProcessing] the remove
 * button shows a spinner and neither button nor an outside tap does anything.
 */
@Composable
fun RemoveLinkedAccountDialog(
    name: String,
    relation: String,
    onDismissClick: () -> Unit,
    onRemoveClick: () -> Unit,
    isProcessing: Boolean,
) {
    // While processing, an outside tap or back press does not call onDismissClick, in line with
    // the two disabled buttons.
    AlertDialog(
        onDismissRequest = { if (!isProcessing) onDismissClick() },
        title = { Text(text = stringResource(R.string.remove_linked_account_title, name, relation)) },
        text = { Text(text = stringResource(R.string.remove_linked_account_message)) },
        confirmButton = {
            TextButton(onClick = onRemoveClick, enabled = !isProcessing) {
                // The spinner takes the label's place inside the same disabled button, sized to
                // the medium spacing.
                if (isProcessing) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(dimensionResource(R.dimen.spacing_medium)),
                        strokeWidth = 2.dp
                    )
                } else {
                    Text(text = stringResource(R.string.remove), color = colorResource(R.color.delete_red))
                }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismissClick, enabled = !isProcessing) {
                Text(text = stringResource(R.string.cancel))
            }
        }
    )
}
