/*
 * Supplies the fixed message logged when registration is required but not yet completed.
 */
package app.core

internal object RegistrationNotCompleteLog : Function0<String> {
    override fun invoke(): String {
        return "Core_Utils isUserRegistered(): User registration is enabled, but the user is not registered."
    }
}
