// Stands in for Airbridge's internal ApiService and AttributionService
// (co.ab180.airbridge.internal.api, not served by the registry): the SDK's calls to its servers.
// Attribution is a plain stand-in here: no request is made; the attribution service keeps the app
// name and token it was made with.
package co.ab180.airbridge.internal.api

internal interface ApiService

internal class ApiServiceImpl : ApiService

internal interface AttributionService

internal class AttributionServiceImpl(
    val appName: String,
    val appToken: String,
    val apiService: ApiService
) : AttributionService
