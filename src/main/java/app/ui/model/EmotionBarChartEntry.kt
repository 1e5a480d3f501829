/*
 * Holds one bar of an emotion chart: its name, count and icon.
 */
package app.ui.model

data class EmotionBarChartEntry(
    val emotionName: String,
    val emotionCount: Int,
    val emotionIcon: Int,
)
