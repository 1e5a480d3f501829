/*
 * Pairs a load status with bar chart emotion entries, which may be null.
 */
package app.mood2

import app.ui.model.EmotionBarChartEntry
import app.ui.model.LoadStatus

data class EmotionBarChartResponse(val state: LoadStatus, val emotionEntries: List<EmotionBarChartEntry>?)
