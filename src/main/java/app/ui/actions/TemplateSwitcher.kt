package app.ui.actions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.library.JournalTemplates

/**
 * The journal entry's top bar with its template switcher: a back link ([onBack]), the title, the
 * current template, which opens or closes ([onToggle]) the menu of templates ([isExpanded]); a
 * template picked there goes to [onTemplateChange]. [showInfo] adds the learn-more link
 * ([onInfo]); the progress bar under it shows [progress]; [showDivider] adds a divider below.
 */
@Composable
fun TemplateSwitcher(
    title: String,
    currentSelected: JournalTemplates,
    showInfo: Boolean,
    showDivider: Boolean,
    progress: Float,
    isExpanded: Boolean,
    onInfo: () -> Unit,
    onBack: () -> Unit,
    onToggle: () -> Unit,
    onTemplateChange: (JournalTemplates) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(text = "<", modifier = Modifier.clickable { onBack() }.padding(end = 16.dp))
            Text(text = title, modifier = Modifier.weight(1f))
            Box {
                Text(text = currentSelected.name, modifier = Modifier.clickable { onToggle() })
                DropdownMenu(expanded = isExpanded, onDismissRequest = onToggle) {
                    JournalTemplates.entries.forEach { template ->
                        DropdownMenuItem(text = { Text(template.name) }, onClick = { onTemplateChange(template) })
                    }
                }
            }
            if (showInfo) {
                Text(text = "?", modifier = Modifier.clickable { onInfo() }.padding(start = 16.dp))
            }
        }
        LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
        if (showDivider) {
            HorizontalDivider()
        }
    }
}

/** TemplateSwitcher in compiled form, as SelectionInvoker restarts it. */
fun showTemplateSwitcher(
    title: String,
    currentSelected: JournalTemplates,
    showInfo: Boolean,
    showDivider: Boolean,
    progress: Float,
    isExpanded: Boolean,
    onInfo: () -> Unit,
    onBack: () -> Unit,
    onToggle: () -> Unit,
    onTemplateChange: (Any?) -> Unit,
    composer: Composer,
    changed: Int
) = callComposable(composer) {
    TemplateSwitcher(title, currentSelected, showInfo, showDivider, progress, isExpanded, onInfo, onBack, onToggle) { onTemplateChange(it) }
}
