package profile.revamp.navigation

/**
 * A profile callback that takes one yes/no value (ScreenActionLambda2 kind 12 calls it with true).
 * Any of the profile screens' Boolean handlers can stand behind it.
 */
typealias ProfileRevampBooleanCallback = (Boolean) -> Any?
