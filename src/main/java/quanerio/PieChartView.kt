package quanerio

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.model.ArcAnimatedData
import app.ui.model.PieChartEntry
import kotlinx.coroutines.launch

/**
 * The mood distribution as a pie of [diameter] dp: one slice per entry, sized by its count and
 * coloured by its colour resource, in the given order from 12 o'clock. Each slice's sweep ends
 * where the entries before it and itself end, so PieChartCanvas can draw them from the same start;
 * the sweeps grow from zero over [animationDuration] ms.
 */
@Composable
fun PieChartView(
    pieChartEntries: List<PieChartEntry>,
    diameter: Float,
    animationDuration: Int,
) {
    val total = pieChartEntries.sumOf { it.pieArcValue }.toFloat()
    val colors = pieChartEntries.map { colorResource(id = it.pieArcColor) }
    val segments = remember(pieChartEntries) {
        var sweepEnd = 0f
        ArrayList(pieChartEntries.mapIndexed { index, entry ->
            sweepEnd += if (total > 0f) 360f * entry.pieArcValue / total else 0f
            ArcAnimatedData(Animatable(0f), sweepEnd, colors[index])
        })
    }
    LaunchedEffect(segments) {
        segments.forEach { segment ->
            launch {
                segment.animation.animateTo(
                    segment.targetSweepAngle,
                    tween(durationMillis = animationDuration, easing = LinearOutSlowInEasing),
                )
            }
        }
    }
    Canvas(
        modifier = Modifier.size(diameter.dp),
        onDraw = PieChartCanvas(segments, segments.size),
    )
}
