/*
 * Parent chip with its own selection and expansion flags, holding a mutable list of child chips.
 */
package app.journal

data class JournalChipParentModel(
    val parentLabel: String
    , val isSelected: Boolean
    , val isExpanded: Boolean
    , val chipList: ArrayList<ChipItem>
)
