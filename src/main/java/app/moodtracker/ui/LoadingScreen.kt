/*
 * Draws a Glance widget's waiting state: a rounded, padded, full-size box with a centered "Please
 * wait..." label, sized from the widget's current width. The drawing runs inside a restart group.
 * On leaving the group, showLoading registers a ContentLambda of variant 0 so Compose can call it
 * again with the same context.
 */
package app.moodtracker.ui

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.TextStyle
import app.garrelio.MoodGlanceWidget
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.glance.layout.Box
import androidx.glance.text.Text

fun showLoading(
    context: Context,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val restartComposer = composer.startRestartGroup(16148078)
    // The two providers swap their day and night colors. lightScheme paints the background and
    // darkScheme the text, so the label keeps its contrast in either mode.
    val lightScheme =
        ColorProvider(day = Color(4294967295L), night = Color(4280361249L))
    val darkScheme =
        ColorProvider(day = Color(4280361249L), night = Color(4294967295L))

    val sizeClass = restartComposer.consume(LocalSize)
    val density = context.resources.displayMetrics.density
    // Widgets narrower than MoodGlanceWidget.mediumSize are measured against a base of 130, others
    // against 203.
    val baseWidthDp = if (sizeClass.width < MoodGlanceWidget.mediumSize.width) 130f else 203f
    // The ratio is clamped to 0.85..1.4. For example, a width value of 160 at density 1 with the
    // 130 base gives about 1.23, so the padding is about 19.7 dp and the text about 14.8 sp.
    val scale = (sizeClass.width.value * density / baseWidthDp).coerceIn(0.85f, 1.4f)

    val background = GlanceModifier.fillMaxSize().background(lightScheme)
    // One scaled value serves as both the corner radius and the inner padding.
    val padding = 16 * scale

    // The label is wrapped with rememberComposableLambda on restartComposer, so the same lambda
    // instance is kept across recompositions.
    Box(
        background.cornerRadius(padding.dp).padding(padding.dp),
        Alignment.Center,
        rememberComposableLambda(
            1667559500,
            { innerComposer: androidx.compose.runtime.Composer, flags: Int ->
                // Nothing changed: skip the content
                if ((flags and 0xb) == 2 && innerComposer.skipping) {
                    innerComposer.skipToGroupEnd()
                } else {
                    Text(
                        "Please wait...",
                        null,
                        TextStyle(color = darkScheme, fontSize = (12 * scale).sp, fontWeight = FontWeight.Normal),
                        0,
                        innerComposer,
                        6,
                        10,
                    )
                }
            },
            restartComposer,
        ),
        restartComposer,
        384,
        0,
    )
    // Registers how this scope restarts; endRestartGroup returns null when no restart is needed, so nothing is
    // set then.
    restartComposer.endRestartGroup()?.updateScope(ContentLambda(context, changed, 0))
}
