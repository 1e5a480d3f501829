/*
 * Holds one pie slice: mood value, label, colour, size value and legend icon.
 */
package app.ui.model

data class PieChartEntry(
    val moodValue: Int,
    val pieArcName: String,
    val pieArcColor: Int,
    val pieArcValue: Int,
    val pieLegendIcon: Int
)
