package app.campaign

/** When a campaign is delivered: its [priority] among eligible campaigns and its frequency limit. */
data class DeliverySettings(
    val priority: Long,
    val frequency: FrequencyLimit,
)
