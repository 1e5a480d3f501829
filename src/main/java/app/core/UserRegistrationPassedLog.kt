package app.core

/**
 * Lazily supplied text for registration enabled and every registration check passed.
 */
internal object UserRegistrationPassedLog : Function0<String> {
    override fun invoke(): String {
        return "Core_Utils isUserRegistered(): User registration is enabled, all checks passed."
    }
}
