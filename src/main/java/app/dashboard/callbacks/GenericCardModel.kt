package app.dashboard.callbacks

/**
 * One card of the dashboard's community entry point (a post or group the community card shows),
 * as the dashboard view model hands the list to the card.
 */
data class GenericCardModel(
    val id: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val imageUrl: String? = null,
    val deeplink: String? = null,
)
