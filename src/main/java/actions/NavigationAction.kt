package actions

/**
 * A push action that opens a screen or a link: [navigationType] says which kind, [navigationUrl]
 * where to go. The rich-push action updater logs it when it updates the navigation of an action.
 */
data class NavigationAction(
    val actionType: String,
    val navigationType: String,
    val navigationUrl: String
)
