package app.journal.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.journal.viewmodel.JournalEntryViewModel
import com.dorrino.b2b.R

/**
 * The last step of a thought entry: the record as it will be saved (date, situation, feelings,
 * thoughts and thinking styles, read from [journalEntryViewModel]) above a row with the back
 * button ([onBackClick]) and the save button ([onSaveClick]). While [saveEnabled] is set (the
 * caller passes it while a save is running) the save button shows a progress ring and takes no
 * taps.
 */
@Composable
fun EditSaveSection(
    journalEntryViewModel: JournalEntryViewModel,
    saveEnabled: Boolean,
    onSaveClick: () -> Any?,
    onBackClick: () -> Any?,
) {
    val feelings = journalEntryViewModel.situationImages
        .flatMap { parent -> parent.chipList.filter { it.isSelected }.map { it.label } }
    val thinkingStyles = journalEntryViewModel.describeImages.filter { it.isSelected }
    Column(modifier = Modifier.fillMaxSize()) {
        ThoughtRecordContent(
            modifier = Modifier.weight(1f),
            userEnteredDate = journalEntryViewModel.descriptionLabel.value,
            situationText = journalEntryViewModel.situationFieldState.value.text,
            situationImageList = journalEntryViewModel.basicImages,
            feelingsList = feelings,
            thoughtsText = journalEntryViewModel.describeFieldState.value.text,
            thoughtsImageList = journalEntryViewModel.describeImageList,
            thinkingStyleList = thinkingStyles,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.padding_small)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(onClick = { onBackClick() }, enabled = !saveEnabled) {
                Text(text = stringResource(R.string.back))
            }
            Button(onClick = { if (!saveEnabled) onSaveClick() }) {
                Box(contentAlignment = Alignment.Center) {
                    if (saveEnabled) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                    } else {
                        Text(text = stringResource(R.string.save))
                    }
                }
            }
        }
    }
}

/** [EditSaveSection] in the compiled form the thought summary route calls it in. */
@Suppress("UNUSED_PARAMETER")
fun renderEditSaveSection(
    journalEntryViewModel: JournalEntryViewModel,
    saveEnabled: Boolean,
    onSaveClick: () -> Any?,
    onBackClick: () -> Any?,
    composer: Composer?,
    changed: Int,
) = callComposable(composer!!) {
    EditSaveSection(journalEntryViewModel, saveEnabled, onSaveClick, onBackClick)
}
