/*
 * Renders a screen for adding or replacing an identity document from an UpdateIdentityScreenState.
 * UpdateIdentityScreen builds the frame: back handling, a top bar whose title depends on whether a
 * current file URL exists, the content column given the remaining height, and a dialog tied to the
 * new file URL. IdentityFilesContent shows a card for the current file when there is one, then
 * UploadStatusSection, then the instructions. UploadStatusSection picks one of four states
 * (uploading, new file present, current file only, neither) and swaps a progress ring and pause
 * icon for a static icon. The handlers are only passed down and called on clicks; none of these
 * functions change the state.
 */
package app.profile.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.UpdateIdentityScreenState
import app.ui3.DualActionDialog
import components.TopAppBar
import app.journal.ui.SwitchableCallback
import lists.ItemList
import profile.revamp.navigation.ProfileCommunityActions
import profile.revamp.navigation.ProfileMenuAction
import profile.revamp.navigation.ProfileRevampNoArgActions
import profile.revamp.navigation.LinkedAccountActions
import profile.revamp.navigation.UpdateNameAction
import texts.CaptionText
import app.quicksand.ClickablePhraseText
import texts.NormalWithBoldText

@Composable
fun IdentityFilesContent(
    modifier: Modifier,
    state: UpdateIdentityScreenState,
    onBack: ProfileMenuAction,
    onSave: UpdateNameAction,
    onDob: ProfileCommunityActions,
    onGender: ProfileRevampNoArgActions
) {
    // The caller's modifier comes first, so the weight set by UpdateIdentityScreen applies to this
    // column.
    Column(modifier.fillMaxWidth().padding(dimensionResource(R.dimen.filter_card_height))) {
        // The current-file card and its trailing spacer appear only when currentIdFileUrl is
        // non-null and not blank; an empty or whitespace-only URL hides both.
        state.currentIdFileUrl?.takeIf { !it.isBlank() }?.let {
            Column(
                Modifier.fillMaxWidth()
                    .background(
                        colorResource(R.color.colorAccent),
                        RoundedCornerShape(dimensionResource(R.dimen.feedback_form_spec))
                    )
                    .padding(dimensionResource(R.dimen.small_padding_content))
            ) {
                ClickablePhraseText(
                    isBold = true,
                    text = stringResource(R.string.update_identity_file_on_site),
                )
                Spacer(Modifier.size(dimensionResource(R.dimen.add_icon_size)))
                // Clipping before clickable keeps the press ripple inside the rounded corners;
                // tapping the current file name calls onBack, the ProfileMenuAction passed in.
                Row(
                    Modifier.clip(RoundedCornerShape(dimensionResource(R.dimen.add_icon_size)))
                        .clickable { onBack() },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    NormalWithBoldText(state.currentIdFileName, true, colorResource(2131100684), null)
                    Spacer(Modifier.size(dimensionResource(R.dimen.add_icon_size)))
                    Image(
                        painterResource(R.drawable.ic_link),
                        stringResource(2132019387),
                        Modifier.size(dimensionResource(2131166633))
                            .padding(dimensionResource(2131166632))
                    )
                }
            }
            Spacer(Modifier.size(dimensionResource(R.dimen.filter_card_height)))
        }
        // Arguments go by position, so onDob fills the section's onSave parameter and onSave fills
        // its onDob parameter; the section's whole-row click therefore calls onDob, and its
        // new-file row calls onSave.
        UploadStatusSection(state, onDob, onSave, onGender)
        Spacer(Modifier.size(dimensionResource(R.dimen.filter_card_height)))
        ClickablePhraseText(
            isBold = true,
            text = stringResource(R.string.update_identity_document_instructions),
        )
        Spacer(Modifier.size(dimensionResource(R.dimen.add_icon_size)))
        // The text size is taken from a dimension resource and reused by its numeric value as sp,
        // so a dimension of 14dp becomes 14sp.
        ItemList(
            Modifier.fillMaxWidth(),
            listOf(
                stringResource(R.string.update_identity_document_instruction_current),
                stringResource(R.string.update_identity_document_instruction_new)
            ),
            colorResource(2131100693),
            dimensionResource(2131167102).value.sp
        )
    }
}

@Composable
fun UpdateIdentityScreen(
    state: UpdateIdentityScreenState,
    onBack: ProfileMenuAction,
    onSave: UpdateNameAction,
    onDob: ProfileCommunityActions,
    onGender: ProfileRevampNoArgActions,
    onNavigate: LinkedAccountActions,
    onDismiss: SwitchableCallback
) {
    // A system back press calls onDismiss, the same callback used by the top bar's back arrow and
    // by the dialog's dismissal, so all three exits behave alike.
    BackHandler { onDismiss() }
    Column(Modifier.fillMaxSize().background(colorResource(2131100686))) {
        TopAppBar(
            stringResource(
                if (state.currentIdFileUrl?.isNotBlank() == true) {
                    R.string.update_identity_file_title
                } else {
                    R.string.add_identity_file_title
                }
            ),
            onBack = { onDismiss() }
        )
        // Weighting by 1f inside the Column gives the content all height left after the top bar.
        IdentityFilesContent(
            Modifier.weight(1f),
            state,
            onBack,
            onSave,
            onDob,
            onGender
        )
        // The first argument is true whenever newIdFileUrl is non-null, even when it is blank,
        // whereas UploadStatusSection treats a blank new URL as absent; confirming calls
        // onNavigate.
        DualActionDialog(
            state.newIdFileUrl != null,
            onConfirm = onNavigate,
            onDismiss = onDismiss
        )
    }
}

@Composable
fun UploadStatusSection(
    state: UpdateIdentityScreenState,
    onSave: ProfileCommunityActions,
    onDob: UpdateNameAction,
    onGender: ProfileRevampNoArgActions
) {
    // The whole bordered row is clickable and calls the onSave parameter in every state the
    // section shows.
    Row(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(R.dimen.feedback_form_spec)))
            .border(
                1.dp,
                colorResource(2131100691),
                RoundedCornerShape(dimensionResource(R.dimen.feedback_form_spec))
            )
            .clickable { onSave() }
            .padding(dimensionResource(R.dimen.small_padding_content))
    ) {
        Column(Modifier.weight(1f)) {
            // An upload in progress takes priority over any new or current file URL.
            if (state.isUploadInProgress) {
                ClickablePhraseText(
                    isBold = true,
                    text = stringResource(R.string.uploading_identity_file),
                )
                Spacer(Modifier.size(dimensionResource(R.dimen.add_icon_size)))
                // The label, a space, uploadProgress and a percent sign are joined, so a progress
                // of 42 reads as the label followed by 42%.
                CaptionText(
                    text = stringResource(R.string.upload_progress_identity_file) + " " +
                        state.uploadProgress + "%"
                )
            } else {
                // With no upload running, a non-blank newIdFileUrl shows the new file row; null or
                // blank falls through to the run block.
                state.newIdFileUrl?.takeIf { !it.isBlank() }?.let {
                    ClickablePhraseText(
                        isBold = true,
                        text = stringResource(R.string.uploading_identity_file),
                    )
                    Spacer(Modifier.size(dimensionResource(R.dimen.add_icon_size)))
                    // Tapping the new file name calls the onDob parameter.
                    Row(
                        Modifier.clip(RoundedCornerShape(dimensionResource(R.dimen.add_icon_size)))
                            .clickable { onDob() },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        NormalWithBoldText(state.newIdFileName, true, colorResource(2131100684), null)
                        Spacer(Modifier.size(dimensionResource(R.dimen.add_icon_size)))
                        Image(
                            painterResource(R.drawable.ic_link),
                            stringResource(2132019387),
                            Modifier.size(dimensionResource(2131166633))
                                .padding(dimensionResource(R.dimen.add_icon_size))
                        )
                    }
                } ?: run {
                    // Otherwise a non-blank current URL shows the success message, and with
                    // neither URL the upload prompt appears; both branches show the same
                    // processing caption.
                    state.currentIdFileUrl?.takeIf { !it.isBlank() }?.let {
                        ClickablePhraseText(
                            isBold = true,
                            text = stringResource(R.string.your_identity_file_uploaded_successfully),
                        )
                        Spacer(Modifier.size(dimensionResource(R.dimen.add_icon_size)))
                        CaptionText(
                            text = stringResource(R.string.identity_document_processing_instructions)
                        )
                    } ?: run {
                        ClickablePhraseText(
                            isBold = true,
                            text = stringResource(R.string.upload_identity_document),
                        )
                        Spacer(Modifier.size(dimensionResource(R.dimen.add_icon_size)))
                        CaptionText(
                            text = stringResource(R.string.identity_document_processing_instructions)
                        )
                    }
                }
            }
        }
        // The same upload flag is checked again here, so the trailing icons always follow the
        // state chosen for the text column.
        if (state.isUploadInProgress) {
            // uploadProgress is read as a percentage, so 42 fills 0.42 of the ring; the lambda
            // form lets the value be read when the ring is drawn.
            CircularProgressIndicator(
                progress = { state.uploadProgress / 100f },
                modifier = Modifier.size(dimensionResource(2131166648))
                    .padding(dimensionResource(2131166620)),
                color = colorResource(2131100684),
                strokeWidth = dimensionResource(2131166632),
                trackColor = colorResource(2131100689),
                strokeCap = StrokeCap.Round
            )
            // The pause image has the same size and padding as the ring and sits after it in the
            // Row; tapping it calls onGender.
            Image(
                painterResource(2131231730),
                stringResource(R.string.pause_upload_process),
                Modifier.size(dimensionResource(2131166648))
                    .clickable { onGender() }
                    .padding(dimensionResource(2131166620)),
                colorFilter = ColorFilter.tint(colorResource(2131099847), BlendMode.SrcIn)
            )
        } else {
            // With no upload running, a single static icon is shown and it has no click handler.
            Image(
                painterResource(2131232419),
                stringResource(2132019436),
                Modifier.size(dimensionResource(2131166648))
                    .padding(dimensionResource(2131166620))
            )
        }
    }
}
