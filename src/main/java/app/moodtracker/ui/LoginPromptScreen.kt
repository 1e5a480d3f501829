/*
 * Renders a widget prompt asking the user to log in, in the same scaled, rounded box as the
 * loading state, and makes the whole box clickable. A click runs SessionCheckAction variant 0. The
 * outer box holds a full-size inner box that centers LoginPromptContent. When the restart group
 * ends, a ScreenContentWrapper of variant 0 is registered so Compose can call showLoginPrompt
 * again.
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
import androidx.glance.action.action

fun showLoginPrompt(
    context: Context,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val restartComposer = composer.startRestartGroup(-830072274)
    val lightScheme =
        ColorProvider(day = Color(4294967295L), night = Color(4280361249L))
    val darkScheme =
        ColorProvider(day = Color(4280361249L), night = Color(4294967295L))

    val sizeClass = restartComposer.consume(LocalSize)
    val density = context.resources.displayMetrics.density
    // The sizing rule matches showLoading: a base of 130 below the medium widget width, otherwise
    // 203, then a clamp to 0.85..1.4, so both screens scale alike.
    val baseWidthDp = if (sizeClass.width < MoodGlanceWidget.mediumSize.width) 130f else 203f
    val scale = (sizeClass.width.value * density / baseWidthDp).coerceIn(0.85f, 1.4f)

    val background = GlanceModifier.fillMaxSize().background(lightScheme)
    val padding = 16 * scale
    // The radius and padding share one value, 16 times scale. That gives 13.6 dp at the lower
    // clamp and 22.4 dp at the upper clamp.
    val modifier = background.cornerRadius(padding.dp).padding(padding.dp)

    // Each time the action runs, it builds a new SessionCheckAction bound to this context and
    // invokes it.
    val action = action({ SessionCheckAction(context, 0)() }, restartComposer)

    // The outer box sets no alignment and carries the click over its whole area. The inner
    // full-size box does the centering.
    Box(
        modifier.clickable(action),
        null,
        rememberComposableLambda(
            -267466996,
            { innerComposer: androidx.compose.runtime.Composer, flags: Int ->
                // Nothing changed: skip the content
                if ((flags and 0xb) == 2 && innerComposer.skipping) {
                    innerComposer.skipToGroupEnd()
                } else {
                    Box(
                        GlanceModifier.fillMaxSize(),
                        Alignment.Center,
                        rememberComposableLambda(-1973064466, LoginPromptContent(scale, darkScheme), innerComposer),
                        innerComposer,
                        384,
                        0,
                    )
                }
            },
            restartComposer,
        ),
        restartComposer,
        384,
        2,
    )
    // A scope is registered only when endRestartGroup returns one; otherwise nothing is set.
    restartComposer.endRestartGroup()?.updateScope(ScreenContentWrapper(context, changed, 0))
}
