package app.journal.ui

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.analytics.AnalyticsHelper
import app.journal.JournalScreen
import app.journal.viewmodel.JournalEntryViewModel
import app.library.JournalTemplates
import com.dorrino.b2b.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The journal entry editor's top bar: back arrow ([onBack]), the entry's date and time ([label];
 * tapping it runs [onDateClick]) and the save button ([onSave], enabled by [saveEnabled]; a new
 * entry's reads Save, an edited one's too). The thought template adds a learn-more button
 * ([onLearnMore]) and, under the bar, the step progress [progress] (0.2 per step of four); on its
 * summary screen the progress bar is gone.
 */
@Composable
fun JournalTopBar(
    label: Calendar,
    template: JournalTemplates,
    isNewEntry: Boolean,
    saveEnabled: Boolean,
    progress: Float,
    currentScreen: JournalScreen,
    onLearnMore: () -> Unit,
    onBack: () -> Unit,
    onSave: () -> Unit,
    onDateClick: () -> Unit,
) {
    val isThought = template == JournalTemplates.NOTE_YOUR_THOUGHTS
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.padding_small)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
            }
            Text(
                text = SimpleDateFormat("d MMM yyyy, h:mm a", Locale.getDefault()).format(label.time),
                modifier = Modifier
                    .weight(1f)
                    .clickable { onDateClick() },
            )
            if (isThought) {
                IconButton(onClick = onLearnMore) {
                    Icon(Icons.Outlined.Info, contentDescription = stringResource(R.string.learn_more))
                }
            }
            TextButton(onClick = onSave, enabled = saveEnabled) {
                Text(text = stringResource(R.string.save))
            }
        }
        if (isThought && currentScreen != JournalScreen.JournalThoughtSummaryScreen) {
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Kind 0: the top bar's back arrow. Within the thought steps it goes one step back; on the first
 * screen it leaves the entry the way the hardware back does (which may ask first).
 */
class TopBarBackAction(
    val kind: Int,
    val navController: NavHostController,
    val viewModel: JournalEntryViewModel,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                AnalyticsHelper.logEvent(
                    "journal_entry_back_click",
                    Bundle().apply {
                        putString("template", viewModel.template.value.name)
                        putString("source", "top_bar_back")
                        putString("entry_id", viewModel.entryId ?: "fresh_entry")
                    },
                )
                if (navController.previousBackStackEntry != null) {
                    navController.popBackStack()
                } else {
                    viewModel.exitEntry(null, "top_bar_back")
                }
            }
        }
    }
}

/** Kind 0: the top bar's save button; saves the entry with its template and closes it. */
class TopBarPrimaryAction(
    val viewModel: JournalEntryViewModel,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.saveEntry(viewModel.template.value, true)
        }
    }
}

/** Kind 0: the top bar's date; opens the date picker. */
class TopBarSecondaryAction(
    val viewModel: JournalEntryViewModel,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.onDateChangeOpen(true)
        }
    }
}

/**
 * The leave-the-entry alert's message: switching to another template ([ExitPopupState.target])
 * warns that this page's text is dropped; leaving asks whether to leave.
 */
@Composable
fun AlertMessage(viewModel: JournalEntryViewModel) {
    val popup = viewModel.exitPopupState.value
    Text(
        text = stringResource(
            if (popup.target != null) R.string.journal_unsaved_changes_message else R.string.journal_exit_popup_title
        )
    )
}

/**
 * The choose-template sheet: one row per template; picking one switches the entry to it (the
 * view model asks first when the page holds input), which closes the sheet.
 */
@Composable
fun SheetContent(viewModel: JournalEntryViewModel) {
    Column(modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.padding_medium))) {
        JournalTemplates.entries.forEach { template ->
            TextButton(
                // Switching closes the sheet; with unsaved input the leave popup asks first.
                onClick = { viewModel.exitEntry(template, "template_sheet") },
                enabled = template != viewModel.template.value,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(text = template.name.lowercase(Locale.ROOT).replace('_', ' ').replaceFirstChar { it.titlecase(Locale.ROOT) })
            }
        }
    }
}
