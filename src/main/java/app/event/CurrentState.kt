package app.event

/** Where the user was when a test in-app event happened: the screen and its contexts. */
data class CurrentState(val screenName: String, val context: Set<String>)
