package app.journal.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import app.journal.JournalChipParentModel

// Journal composables of ExpandableItemKt in the compiled form (explicit composer) their restart
// lambdas and list item contents call. They live in their own file so their JVM signatures do not
// clash with the compiled composables themselves.

/**
 * ExpandableParentItem in the compiled form the journal list's item content calls it in.
 */
fun ExpandableParentItem(
    model: JournalChipParentModel,
    onParentItemClick: () -> Unit,
    onChipSelected: (Int) -> Unit,
    composer: Composer,
    changed: Int
) = callComposable(composer) {
    ExpandableParentItem(model, onParentItemClick, onChipSelected)
}

/**
 * SelectableChip in the compiled form its restart lambda calls: a set bit 2 of defaults leaves
 * isDisabled at false.
 */
fun SelectableChip(
    text: String,
    isSelected: Boolean,
    isDisabled: Boolean,
    onClick: () -> Any?,
    composer: Composer,
    changed: Int,
    defaults: Int
) = callComposable(composer) {
    SelectableChip(
        text = text,
        isSelected = isSelected,
        isDisabled = if (defaults and 4 != 0) false else isDisabled,
        onClick = { onClick() }
    )
}
