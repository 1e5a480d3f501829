/*
 * Splits skill names into a selected list and a separate list of further options.
 */
package app.uimodel

data class SkillsUiModel(
    val selectedList: List<String>,
    val moreList: List<String>,
)
