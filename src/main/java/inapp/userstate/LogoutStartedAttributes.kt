package inapp.userstate

/** A logout that has only started carries the same attributes as a completed one. */
typealias LogoutStartedAttributes = LogoutCompletedAttributes
