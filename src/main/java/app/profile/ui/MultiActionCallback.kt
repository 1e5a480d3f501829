package app.profile.ui

import profile.revamp.navigation.ProfileUpdateHandler

/** A no-argument click callback; [kind] picks what it does with [target]. */
class MultiActionCallback(private val target: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // The email option of the verification choice.
            10 -> (target as ProfileUpdateHandler).invoke(true)
        }
        return Unit
    }
}
