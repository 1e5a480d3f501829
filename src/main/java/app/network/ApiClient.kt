package app.network

import app.di.ServiceLocator

/** Builds a Retrofit service proxy on the app's shared client. */
object ApiClient {
    fun <T> create(clazz: Class<T>): T = ServiceLocator.createService(clazz)
}
