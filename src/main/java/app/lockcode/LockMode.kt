package app.lockcode

/**
 * The step the lock screen is on. The order matters: the back handler branches on the ordinal
 * (confirming a new code goes back to choosing it, choosing it goes back to entering the code,
 * the entry steps only show a hint, the login step does nothing).
 */
enum class LockMode {
    CONFIRM,
    CHANGE,
    ENTER,
    VALIDATE,
    REMOVE,
    LOGIN
}
