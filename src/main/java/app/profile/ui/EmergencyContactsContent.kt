/*
 * Renders a Compose screen for managing emergency contacts. It shows a top bar, then either an
 * empty-state view or a scrolling list of contact cards followed by an add-contact card, plus a
 * delete confirmation dialog. The screen keeps no state of its own: the caller owns the
 * SnapshotStateList and ProfileEmergencyContactState, and user actions leave through callbacks, so
 * the menu, dialog and loader change only when the caller updates that state. A card's dropdown is
 * open when emergencyDropDownToggleIndex equals the card's position in the list. The dialog
 * appears whenever showDeleteDialogForId is non-null, and showDeleteLoader locks it while a delete
 * is running.
 */
package app.profile.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.quicksand.CaptionText
import app.quicksand.CheckableText
import app.quicksand.HelpText
import app.quicksand.PlainText
import app.quicksand.SubtitleText
import app.quicksand.ToggleText
import app.ui3.TopAppBar
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactState
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactStateItem
import java.util.Locale

/**
 * onDeleteClick has two roles: a card's Delete item calls it with that contact's id, and
 * dismissing the dialog calls it with the current showDeleteDialogForId. The caller tells the two
 * apart from its own state. The dialog is emitted after the Column rather than inside it, but
 * since Dialog opens its own window this placement does not affect the column layout.
 */
@Composable
fun EmergencyContactsScreen(
    contactList: SnapshotStateList<ProfileEmergencyContactStateItem>,
    state: ProfileEmergencyContactState,
    onMoreOptionsClick: (Int) -> Unit,
    onAddContactClick: () -> Unit,
    onEditClick: (ProfileEmergencyContactStateItem) -> Unit,
    onDeleteClick: (Int?) -> Unit,
    onConfirmDelete: () -> Unit,
    onBackPressed: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.screen_background))
    ) {
        TopAppBar(
            stringResource(R.string.emergency_contacts),
            true,
            onBackClick = onBackPressed
        )
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.spacing_medium)))

        // An empty list shows the empty-state view. Once any contact exists, the add action moves
        // to the card placed after the last contact.
        if (contactList.isEmpty()) {
            // The final lambda triggers the same add action as addContactCard in the non-empty
            // branch.
            emptyContactsView(
                R.drawable.ic_emergency_contact,
                stringResource(R.string.emergency_contacts_empty_title),
                stringResource(R.string.emergency_contacts_empty_subtitle),
                stringResource(R.string.emergency_contacts_empty_cta),
                true,
                { onAddContactClick() }
            )
        } else {
            // Menus are tracked by list position, not by contact id: the index passed to
            // onMoreOptionsClick is the same value later compared against
            // state.emergencyDropDownToggleIndex.
            contactList(
                contactList = contactList,
                emergencyDropDownToggleIndex = state.emergencyDropDownToggleIndex,
                onMoreOptionsClick = { index -> onMoreOptionsClick(index) },
                onAddContactClick = onAddContactClick,
                onEditClick = onEditClick,
                onDeleteClick = onDeleteClick
            )
        }
    }
    // While showDeleteLoader is true, the dialog disables both buttons and ignores dismissal, so
    // it stays open until the caller clears showDeleteDialogForId or the loader.
    if (state.showDeleteDialogForId != null) {
        deleteConfirmDialog(
            onDismissDialog = { onDeleteClick(state.showDeleteDialogForId) },
            onConfirmDelete = { onConfirmDelete() },
            showDialog = state.showDeleteLoader
        )
    }
}

/**
 * Modifier order matters here. The outer padding comes before clip, so the margin stays outside
 * the card. Clip comes before background, so the white fill follows the rounded corners. Clickable
 * comes before the inner padding, so the padded area is part of the tap target. Any tap on the
 * card calls onAddContactClick.
 */
@Composable
fun addContactCard(
    onAddContactClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.spacing_medium))
            .padding(bottom = dimensionResource(R.dimen.spacing_medium))
            .clip(RoundedCornerShape(dimensionResource(R.dimen.spacing_large)))
            .background(Color.White)
            .border(
                1.dp,
                colorResource(R.color.card_border),
                RoundedCornerShape(dimensionResource(R.dimen.spacing_large))
            )
            .clickable { onAddContactClick() }
            .padding(dimensionResource(R.dimen.spacing_medium)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_emergency_contact),
            contentDescription = stringResource(R.string.add_emergency_contact),
            modifier = Modifier.size(dimensionResource(R.dimen.icon_size_large))
        )
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.spacing_large)))
        ToggleText(
            text = stringResource(R.string.emergency_contact_cta),
            color = colorResource(R.color.body_text),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.spacing_large)))
        Row(
            modifier = Modifier.padding(vertical = dimensionResource(R.dimen.spacing_compact)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_add_contact),
                contentDescription = stringResource(R.string.add_emergency_contact),
                modifier = Modifier.size(dimensionResource(R.dimen.spacing_medium)),
                colorFilter = ColorFilter.tint(colorResource(R.color.link_color))
            )
            Spacer(modifier = Modifier.size(dimensionResource(R.dimen.spacing_compact)))
            PlainText(
                bold = false,
                text = stringResource(R.string.add_emergency_contact),
                color = colorResource(R.color.link_color)
            )
        }
    }
}

/**
 * showDialog is the loading flag, not the visibility flag. When true, back and outside taps do
 * nothing, both buttons are disabled, and the delete button shows a spinner instead of its label.
 * usePlatformDefaultWidth = false lets the content size itself instead of taking the platform's
 * default dialog width.
 */
@Composable
fun deleteConfirmDialog(
    onDismissDialog: () -> Unit,
    onConfirmDelete: () -> Unit,
    showDialog: Boolean
) {
    // Dismissal is ignored while the loader runs, so the dialog cannot be closed in the middle of
    // a delete request.
    Dialog(
        onDismissRequest = { if (!showDialog) onDismissDialog() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(dimensionResource(R.dimen.spacing_medium))
        ) {
            Text(text = stringResource(R.string.delete_emergency_contact))
            Text(text = stringResource(R.string.emergency_contact_delete_confirmation))
            Row(horizontalArrangement = Arrangement.End) {
                TextButton(onClick = { onDismissDialog() }, enabled = !showDialog) {
                    Text(text = stringResource(R.string.cancel))
                }
                TextButton(onClick = { onConfirmDelete() }, enabled = !showDialog) {
                    // The spinner replaces the button label rather than sitting beside it, so the
                    // button keeps one child in both states.
                    if (showDialog) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(dimensionResource(R.dimen.spacing_medium))
                        )
                    } else {
                        Text(text = stringResource(R.string.delete_ques))
                    }
                }
            }
        }
    }
}

/**
 * Each card's position is found with indexOf on every recomposition, which returns the first
 * element equal to the item. If two items compare equal, both cards resolve to the same index and
 * open and close their menus together. Items have no keys, so they are identified by position in
 * the LazyColumn.
 */
@Composable
fun contactList(
    contactList: SnapshotStateList<ProfileEmergencyContactStateItem>,
    emergencyDropDownToggleIndex: Int,
    onMoreOptionsClick: (Int) -> Unit,
    onAddContactClick: () -> Unit,
    onEditClick: (ProfileEmergencyContactStateItem) -> Unit,
    onDeleteClick: (Int?) -> Unit
) {
    LazyColumn(modifier = Modifier.fillMaxWidth(), state = rememberLazyListState()) {
        // Example: with emergencyDropDownToggleIndex = 1, only the second card gets showMenu =
        // true. Tapping the dots on the first card reports 0 to onMoreOptionsClick.
        items(contactList) { item ->
            contactCard(
                model = item,
                showMenu = emergencyDropDownToggleIndex == contactList.indexOf(item),
                onMoreOptionsClick = { onMoreOptionsClick(contactList.indexOf(item)) },
                onEditClick = { onEditClick(item) },
                onDeleteClick = { onDeleteClick(item.id) }
            )
        }
        // The add-contact card is the final lazy item, so it scrolls with the contacts rather than
        // staying pinned.
        item {
            addContactCard(onAddContactClick)
        }
    }
}

/**
 * The card never opens or closes its own menu; visibility comes only from showMenu. The layout,
 * top to bottom, is a header row (name, relation and age, dots icon, dropdown), a phone row, an
 * email row, and a full-width footer band.
 */
@Composable
fun contactCard(
    model: ProfileEmergencyContactStateItem,
    showMenu: Boolean,
    onMoreOptionsClick: () -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.spacing_medium))
            .padding(bottom = dimensionResource(R.dimen.spacing_medium))
            .clip(RoundedCornerShape(dimensionResource(R.dimen.spacing_large)))
            .background(Color.White)
            .border(
                1.dp,
                colorResource(R.color.card_border),
                RoundedCornerShape(dimensionResource(R.dimen.spacing_large))
            )
    ) {
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.spacing_small)))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.spacing_small))
        ) {
            // weight(1f) makes the text column take the row's leftover width, pushing the dots
            // icon to the end.
            Column(modifier = Modifier.weight(1f)) {
                CheckableText(
                    bold = true,
                    text = model.name
                )
                Spacer(modifier = Modifier.size(dimensionResource(R.dimen.spacing_large)))
                // Capitalises only the first character, so "spouse" becomes "Spouse". Locale.ROOT
                // keeps the result the same regardless of device language. An empty relation stays
                // empty.
                val relation = model.relation.replaceFirstChar { char ->
                    char.uppercase(Locale.ROOT)
                }
                // The capitalised relation and the age, as a string, fill the two arguments of one
                // formatted resource string.
                ToggleText(
                    text = stringResource(
                        R.string.emergency_relation_contact_label,
                        relation,
                        model.age.toString()
                    )
                )
            }
            Image(
                painter = painterResource(R.drawable.vertical_dots_black),
                contentDescription = stringResource(R.string.more_options),
                modifier = Modifier
                    .size(dimensionResource(R.dimen.icon_size_small))
                    .clickable { onMoreOptionsClick() },
                colorFilter = ColorFilter.tint(colorResource(R.color.icon_active))
            )
            // The DropdownMenu sits in a Box placed after the dots icon in the row, which
            // positions the popup relative to that spot.
            Box {
                DropdownMenu(
                    expanded = showMenu,
                    onDismissRequest = { onMoreOptionsClick() },
                    modifier = Modifier
                        .background(colorResource(R.color.menu_background))
                        .align(Alignment.TopEnd)
                ) {
                    Column {
                        // Edit and Delete do not close the menu themselves; whether it closes
                        // after either is tapped depends on the caller's callbacks.
                        SubtitleText(
                            Modifier
                                .defaultMinSize(minWidth = dimensionResource(R.dimen.menu_item_min_width))
                                .clickable { onEditClick() }
                                .padding(
                                    horizontal = dimensionResource(R.dimen.spacing_small),
                                    vertical = dimensionResource(R.dimen.spacing_large)
                                ),
                            true,
                            stringResource(R.string.edit),
                            colorResource(R.color.title_text)
                        )
                        SubtitleText(
                            Modifier
                                .defaultMinSize(minWidth = dimensionResource(R.dimen.menu_item_min_width))
                                .clickable { onDeleteClick() }
                                .padding(
                                    horizontal = dimensionResource(R.dimen.spacing_small),
                                    vertical = dimensionResource(R.dimen.spacing_large)
                                ),
                            true,
                            stringResource(R.string.delete),
                            colorResource(R.color.delete_red)
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.spacing_medium)))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.spacing_small))
        ) {
            Image(
                painter = painterResource(R.drawable.ic_phone_grey_line),
                contentDescription = stringResource(R.string.mobile_number),
                modifier = Modifier.size(dimensionResource(R.dimen.spacing_medium))
            )
            Spacer(modifier = Modifier.size(dimensionResource(R.dimen.spacing_compact)))
            // The number is assembled as plus sign, country code, a space, then the mobile number.
            // For example, countryCode 44 and mobile 7000000000 give "+44 7000000000".
            CaptionText(
                Modifier.weight(1f),
                true,
                "+${model.countryCode} ${model.mobile}",
                colorResource(R.color.title_text)
            )
        }
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.spacing_large)))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.spacing_small))
        ) {
            // Null, empty and whitespace-only emails all count as no email.
            val hasEmail = !model.email.isNullOrBlank()
            // The icon and the text below share the hasEmail test, so they switch to the inactive
            // colour together.
            Image(
                painter = painterResource(R.drawable.envelope),
                contentDescription = stringResource(R.string.body_e),
                modifier = Modifier.size(dimensionResource(R.dimen.spacing_medium)),
                colorFilter = ColorFilter.tint(
                    colorResource(if (hasEmail) R.color.icon_active else R.color.icon_inactive)
                )
            )
            Spacer(modifier = Modifier.size(dimensionResource(R.dimen.spacing_compact)))
            // takeIf repeats the blank check so the text agrees with hasEmail: a blank email shows
            // the email placeholder string in the inactive colour.
            CaptionText(
                modifier = Modifier.weight(1f),
                text = model.email?.takeIf { it.isNotBlank() } ?: stringResource(R.string.email),
                color = colorResource(if (hasEmail) R.color.icon_active else R.color.icon_inactive)
            )
        }
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.spacing_small)))
        // The footer text is drawn on its own background band across the full card width, below
        // the contact details.
        HelpText(
            Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.footer_background))
                .padding(dimensionResource(R.dimen.spacing_compact)),
            true,
            model.footer,
            colorResource(R.color.body_text),
            true,
            TextAlign.Center
        )
    }
}
