package api

/**
 * A Retrofit service the service locator builds on the shared client (CommonServiceFactory's
 * default case). No call of it is made from the files in the tree, so it declares no endpoints.
 */
interface RemoteApi
