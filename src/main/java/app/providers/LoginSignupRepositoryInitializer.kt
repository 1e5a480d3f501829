package app.providers

import app.login.LoginSignupRevampRepository

/**
 * Lazily builds the sign-in repository. kind tells the initialisers apart.
 */
class LoginSignupRepositoryInitializer(private val kind: Int) : () -> LoginSignupRevampRepository {
    override fun invoke(): LoginSignupRevampRepository = LoginSignupRevampRepository()
}
