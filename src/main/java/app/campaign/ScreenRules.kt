package app.campaign

/**
 * Where an in-app campaign may show: the screen it is tied to (null for any screen) and the
 * contexts the app must be in (empty for any context).
 */
data class ScreenRules(
    val screenName: String?,
    val contexts: Set<String>,
)
