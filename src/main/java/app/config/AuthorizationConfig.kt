package app.config

/**
 * Whether REST requests are sent with device authorization; the authorization interceptors copy it
 * into the requiresAuth of each request they rebuild.
 */
val isAuthorizationEnabled: Boolean = true
