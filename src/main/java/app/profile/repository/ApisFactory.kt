package app.profile.repository

import app.di.ServiceLocator
import profile.ProfileApi

/**
 * Hands the profile repositories their Retrofit service from the app's service locator.
 */
object ApisFactory {
    fun provideProfileApi(): ProfileApi = ServiceLocator.get(ProfileApi::class.java)
}
