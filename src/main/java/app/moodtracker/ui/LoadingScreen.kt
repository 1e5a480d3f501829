package app.moodtracker.ui

import android.content.Context
import app.garrelio.MoodGlanceWidget
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.glance.layout.Box
import androidx.glance.text.Text

fun showLoading(
    context: Context,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val restartComposer = composer.p(16148078)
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

    val sizeClass = (restartComposer.I(g2.i_2.a_5) as h1.g_2).a
    val density = context.resources.displayMetrics.density
    // Widgets narrower than the medium size scale against 130 dp, others against 203 dp.
    val baseWidthDp = if (h1.g_2.b(sizeClass).compareTo(h1.g_2.b(MoodGlanceWidget.mediumSize)) < 0) 130f else 203f
    // Example: 260 dp wide at density 2 against 203 gives about 2.56, clamped to 1.4.
    val scale = (h1.g_2.b(sizeClass) * density / baseWidthDp).coerceIn(0.85f, 1.4f)

    val background = g2.c_2.a(o2.E_2.a(g2.r_2.a_2.a), lightScheme)
    // Padding grows with the widget, so 16 at scale 1.2 becomes 19.2.
    val padding = 16 * scale

    Box(
        Th.c_2.y(i2.x_2.a(background, padding), padding),
        o2.a_2.e,
        rememberComposableLambda(
            1667559500,
            { innerComposer: androidx.compose.runtime.Composer, flags: Int ->
                // Nothing changed: skip the content
                if ((flags and 0xb) == 2 && innerComposer.s()) {
                    innerComposer.x()
                } else {
                    Text(
                        "Please wait...",
                        null,
                        s2.e_2(darkScheme, h1.m(E.k_2.J(4294967296L, 12 * scale)), s2.b_2(0), null, 120),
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
    // Registers how this scope restarts; W() returns null when no restart is needed, so nothing is
    // set then.
    restartComposer.W()?.d = ContentLambda(context, changed, 0)
}
