package app.moodtracker.ui

import android.content.Context
import app.garrelio.MoodGlanceWidget
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.glance.layout.Box
import androidx.glance.action.action

fun showLoginPrompt(
    context: Context,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val restartComposer = composer.p(-830072274)
    val lightScheme =
        n2.b_2(
            l0.b_2.c(4294967295L),
            l0.b_2.c(4280361249L),
        )
    val darkScheme =
        n2.b_2(
            l0.b_2.c(4280361249L),
            l0.b_2.c(4294967295L),
        )

    // Size and scale are computed as in the loading screen, so both screens look alike at a given
    // widget size.
    val sizeClass = (restartComposer.I(g2.i_2.a_5) as h1.g_2).a
    val density = context.resources.displayMetrics.density
    val baseWidthDp = if (h1.g_2.b(sizeClass).compareTo(h1.g_2.b(MoodGlanceWidget.mediumSize)) < 0) 130f else 203f
    val scale = (h1.g_2.b(sizeClass) * density / baseWidthDp).coerceIn(0.85f, 1.4f)

    val background = g2.c_2.a(o2.E_2.a(g2.r_2.a_2.a), lightScheme)
    val padding = 16 * scale
    val modifier = Th.c_2.y(i2.x_2.a(background, padding), padding)

    // Tapping the prompt runs the session check, which opens the splash screen only when no user
    // is signed in.
    val action = action(SessionCheckAction(context, 0), restartComposer)

    Box(
        modifier
            .d(
                h2.b_2(action),
            ),
        null,
        rememberComposableLambda(
            -267466996,
            { innerComposer: androidx.compose.runtime.Composer, flags: Int ->
                // Nothing changed: skip the content
                if ((flags and 0xb) == 2 && innerComposer.s()) {
                    innerComposer.x()
                } else {
                    Box(
                        o2.E_2.a(g2.r_2.a_2.a),
                        o2.a_2.e,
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
    // The restart lambda reuses variant 0, which calls this same function again with the captured
    // context.
    restartComposer.W()?.d = ScreenContentWrapper(context, changed, 0)
}
