package remote

/**
 * The app's config service, created through ServiceLocator's Retrofit client like the other APIs.
 * No endpoint is called through it yet.
 */
interface ConfigApi
