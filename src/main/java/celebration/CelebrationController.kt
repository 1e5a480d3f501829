package celebration

/**
 * A celebration shown over a screen with a Lottie animation. Its end (the animation finished or
 * was stopped) marks it [hasPlayed] and then [dismiss]es it, so it is not shown a second time.
 */
interface CelebrationController {
    /** Set once the celebration ran; it stays set after it is dismissed. */
    var hasPlayed: Boolean

    /** Takes the celebration off the screen. */
    fun dismiss()
}
