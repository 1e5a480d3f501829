package app.campaign

/** How often a campaign may show: at most [count] times, [delay] seconds apart; [ignoreGlobalDelay] skips the delay between campaigns. */
data class FrequencyLimit(
    val count: Long,
    val delay: Long,
    val ignoreGlobalDelay: Boolean,
)
