package app.builders

import app.login.LoginSignupRevampRepository

/**
 * Lazily builds the repository that answers the org calls of the sign-in screen. kind tells the initialisers apart.
 */
class OrgRepositoryInitializer(private val kind: Int) : () -> LoginSignupRevampRepository {
    override fun invoke(): LoginSignupRevampRepository = LoginSignupRevampRepository()
}
