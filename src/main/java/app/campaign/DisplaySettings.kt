package app.campaign

/** How an in-app campaign is displayed: its screen rules and the delay before it shows (-1 when none is set). */
data class DisplaySettings(
    val rules: ScreenRules,
    val delay: Long,
)
