/*
 * Item of a thought summary's fourth list, carrying its expansion and selection flags.
 */
package app.journal

data class JournalThoughtDataModel(
    val id: String,
    val imageResource: Int,
    val title: String,
    val descriptionList: List<String>,
    val isExpanded: Boolean,
    val isSelected: Boolean,
)
