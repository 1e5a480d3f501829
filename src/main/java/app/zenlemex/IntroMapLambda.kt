package app.zenlemex

/**
 * Horizontal slide offsets of the intro's screen changes, from the full width the animation
 * passes: kind 0 is the full width itself (a screen coming in from or going out to the right),
 * any other kind its negative (to or from the left).
 */
class IntroMapLambda(private val kind: Int) : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = if (kind == 0) fullWidth else -fullWidth
}
